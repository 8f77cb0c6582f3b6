/*
 * Holds a channel's fields as final values. skyGoChannel and recordable are int flags, and
 * ChannelGroupsMapper sets both to 1 for a linear channel and 0 otherwise.
 */
package unnamed;

import java.io.Serializable;

/**
 * One row of the Channels table. channelGroupIds holds the ids of the channel's groups separated
 * by spaces, as stored.
 */
public class Channel implements Serializable {

    public final String id;
    public final String name;
    public final String logoUrl;
    public final String channelGroupIds;
    public final int skyGoChannel;
    public final int recordable;
    public final String hdServiceKey;
    public final String sdServiceKey;

    public Channel(String id, String name, String logoUrl, String channelGroupIds, int skyGoChannel, int recordable,
                   String hdServiceKey, String sdServiceKey) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.channelGroupIds = channelGroupIds;
        this.skyGoChannel = skyGoChannel;
        this.recordable = recordable;
        this.hdServiceKey = hdServiceKey;
        this.sdServiceKey = sdServiceKey;
    }

    /**
     * Returns the raw space-separated string, which callers must split themselves.
     * ChannelGroupsMapper leaves it empty when the downloaded channel had no groups.
     */
    public String getGroupIds() {
        return channelGroupIds;
    }

    @Override
    public String toString() {
        // Prints only the id and the name, for example Channel{id='7', name='News'}.
        return "Channel{id='" + id + "', name='" + name + "'}";
    }
}
