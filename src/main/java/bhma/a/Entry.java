package bhma.a;

/**
 * One keyed entry of the entry store. stamp is {String, Long}; an entry of type 1 keeps no data.
 */
public final class Entry {

    public String name;

    public String description;

    public Object stamp[];

    public int version;

    public byte type;

    public boolean enabled;

    public byte status;

    public Object data;

}
