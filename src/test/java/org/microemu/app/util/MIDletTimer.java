package org.microemu.app.util;

import java.util.Timer;

/**
 * Test stand-in for MicroEmulator 2.0.4's MIDletTimer, which the emulator puts in place of
 * java.util.Timer in the MIDlet's classes. The emulator's version starts its thread in its
 * constructor, and that thread can miss the wake-up of a task scheduled right after it, as every
 * RepeatTimer schedules its task; that timer then never ticks. This one is a plain java.util.Timer.
 * MIDletTimerTask.cancel does nothing here (it knows no timer), so a task stops with its timer.
 */
public class MIDletTimer extends Timer {
}
