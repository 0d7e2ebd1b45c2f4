package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Creates audio players and plays tones.
 */
public final class AudioManager
{
	/**
	 * Playback level for new players and tones, from 0 to 100 as VolumeControl takes it; 0 also
	 * mutes. It starts at 50.
	 */
	static int volume;

	private static String audioMimeType;

	static
	{
		audioMimeType = "audio/mp3";

		// Platforms whose name contains this substring get a different MIME string for .mp3 files,
		// which getMimeType returns.
		if (Platform.getPlatformName().indexOf("Nokia628") >= 0)
			audioMimeType = "audio/mpeg3";

		volume = 50;
	}

	public static void setVolume(int volume)
	{
		AudioManager.volume = volume;
	}

	/**
	 * Creates and realizes a player for the stream and applies the current volume to it.
	 */
	public static Player createPlayer(InputStream stream, String mimeType)
	{
		Player player = null;

		try
		{
			player = Manager.createPlayer(stream, mimeType);
			// Must come before getControl, which throws IllegalStateException on an unrealized
			// player.
			player.realize();
			
			VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
			control.setLevel(volume);
			control.setMute(volume == 0);
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			// Checked exceptions leave unchanged but undeclared, so callers need no throws clause.
			throw sneakyThrow(e);
		}
		catch (MediaException e)
		{
			// A player that was created but could not be set up is closed before the error goes on.
			if (player != null)
				player.close();
			throw sneakyThrow(e);
		}
		catch (IllegalStateException e)
		{
			throw e;
		}

		return player;
	}

	/**
	 * Returns MIME type for the audio clip based on its file name (or null if the extension is not known).
	 */
	public static String getMimeType(String filename)
	{
		if (filename.endsWith(".mid"))
			return "audio/midi";
		if (filename.endsWith(".wav"))
			return "audio/wav";
		if (filename.endsWith(".mp3"))
			return AudioManager.audioMimeType;
		return null;
	}

	/**
	 * Plays a short tone at the current volume, returns false if not supported.
	 */
	public static boolean playTone(int pitch)
	{
		// At volume 0 nothing plays, yet true is returned as if the tone had played.
		if (volume == 0)
			return true;

		try
		{
			Manager.playTone(pitch, 200, AudioManager.volume);
			return true;
		}
		catch (MediaException ignored)
		{
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased, so the original checked exception is thrown as is; the return type
		// only lets callers write 'throw'.
		throw (T) thrown;
	}
}
