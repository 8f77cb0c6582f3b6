package unnamed;

/**
 * Receives the adapter position of the selected channel.
 */
public interface ChannelSelectListener extends SelectionListener {
    void onChannelSelected(int channelPos);
}
