/*
 * Describes a fixed AAC audio encoder setup only as text: toString returns constant codec, MIME
 * type, bit rate, sample rate, channel count and profile values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioEncodeConfig
{
  @Override
  public String toString()
    {
    return "AudioEncodeConfig{" +
      "codecName='" + "OMX.google.aac.encoder" + '\'' +
      ", mimeType='" + "audio/mp4a-latm" + '\'' +
      ", bitRate=" + 80000 +
      ", sampleRate=" + 44100 +
      ", channelCount=" + 2 +
      ", profile=" + 1 +
      '}';
    }
}
