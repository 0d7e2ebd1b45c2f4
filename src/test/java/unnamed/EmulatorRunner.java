package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Starts PelbeVio in MicroEmulator's headless device, then runs the test class through the
 * MIDlet's own class loader, so that the test calls the program's classes as the emulator loaded
 * them (the loader also serves the MIDlet's resources). Surefire gives each test class its own JVM.
 */
public class EmulatorRunner extends BlockJUnit4ClassRunner {

    private static final String[] SHARED = {"org.junit.Test", "org.junit.Test$None", "org.junit.Before",
        "org.junit.After", "org.junit.runner.RunWith", "unnamed.EmulatorRunner"};

    public EmulatorRunner(Class testClass) throws Exception {
        super(start(testClass).loadClass(testClass.getName()));
    }

    private static ClassLoader start(Class testClass) throws Exception {
        List args = new ArrayList();
        args.add("--quiet");
        args.add("--resizableDevice");
        args.add("240");
        args.add("320");
        String jad = System.getProperty("emulator.jad");
        if (jad != null) {
            args.add("--propertiesjad");
            args.add(jad);
        }
        args.add("-cp");
        args.add(new File("target/classes").getAbsolutePath());
        args.add("pelbevio.PelbeVio");
        Headless.main((String[]) args.toArray(new String[args.size()]));
        MIDlet midlet = null;
        for (int i = 0; i < 200 && midlet == null; i++) {
            midlet = MIDletBridge.getCurrentMIDlet();
            Thread.sleep(50);
        }
        if (midlet == null) {
            throw new IllegalStateException("the MIDlet did not start");
        }
        MIDletClassLoader loader = (MIDletClassLoader) midlet.getClass().getClassLoader();
        loader.addURL(new File("target/test-classes").toURI().toURL());
        // JUnit must see its own annotation types on the reloaded test class.
        for (int i = 0; i < SHARED.length; i++) {
            loader.disableClassPreporcessing(SHARED[i]);
        }
        return loader;
    }
}
