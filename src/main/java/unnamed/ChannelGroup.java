/*
 * A channel group, made of a name, an integer id and a list of channel id strings, passed between
 * Android components as a Parcelable and rendered in two text forms. joinChannelIds joins the ids
 * with single spaces, and toQuotedString splits that joined text again to build a parenthesised
 * list of single-quoted ids. Identity rests on groupId alone, so equals and hashCode need it
 * non-null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class ChannelGroup implements Parcelable {

    public String name;
    public Integer groupId;
    public List<String> channelIds;


    public static final Creator<ChannelGroup> CREATOR = new Creator<ChannelGroup>() {
        @Override
        public ChannelGroup createFromParcel(Parcel source) {
            return new ChannelGroup(source);
        }

        @Override
        public ChannelGroup[] newArray(int size) {
            return new ChannelGroup[size];
        }
    };

    /**
     * Reads name, groupId and channelIds in exactly the order writeToParcel writes them, and
     * changing either side alone misaligns every later field.
     */
    public ChannelGroup(Parcel parcel) {
        this.name = parcel.readString();
        this.groupId = parcel.readInt();
        this.channelIds = parcel.createStringArrayList();
    }

    public ChannelGroup(String name, Integer groupId, List<String> channelIds) {
        this.name = name;
        this.groupId = groupId;
        this.channelIds = channelIds;
    }

    /**
     * channelIds stays null with this constructor.
     */
    public ChannelGroup(String name, Integer id) {
        this.name = name;
        this.groupId = id;
    }

    /**
     * Splits on single spaces, so "4 17" gives ["4", "17"]; Arrays.asList yields a fixed-size
     * list, so later add or remove calls on channelIds throw.
     */
    public ChannelGroup(String name, Integer id, String joinedChannelIds) {
        this.groupId = id;
        this.name = name;
        channelIds = Arrays.asList(joinedChannelIds.split(" "));
    }

    /**
     * For example, ids ["4", "17"] join to "4 17" and come out as ('4', '17'); an empty list joins
     * to "", which splits to one empty element and gives ('').
     */
    public String toQuotedString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        boolean isFirst = true;
        for (String id : joinChannelIds().split(" ")) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(", ");
            }
            builder
                    .append("'")
                    .append(id)
                    .append("'");
        }
        builder.append(")");
        return builder.toString();
    }

    public String joinChannelIds() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (String id : channelIds) {
            if (isFirst) {
                isFirst = false;
                builder.append(id);
            } else {
                builder
                        .append(" ")
                        .append(id);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ChannelGroup.class != o.getClass()) {
            return false;
        }
        ChannelGroup that = (ChannelGroup) o;
        return groupId.equals(that.groupId);
    }

    @Override
    public int hashCode() {
        return groupId.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelGroup{" +
                "name='" + name + '\'' +
                ", id=" + groupId +
                ", channelIds=" + channelIds +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(groupId);
        dest.writeStringList(channelIds);
    }
}
