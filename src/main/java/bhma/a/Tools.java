package bhma.a;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class Tools {

    private Tools() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Decodes the header of an entry record, laid out as SettingsStore.encodeEntry writes it, from
     * offset: key, name, description, stamp text, stamp time, version, type, enabled, status and
     * payload length.
     */
    public static Object[] readFields(byte data[], int offset) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
        try {
            return new Object[] {
                in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), new Long(in.readLong()),
                new Integer(in.readInt()), new Byte(in.readByte()), new Boolean(in.readBoolean()),
                new Byte(in.readByte()), new Integer(in.readInt())
            };
        } finally {
            in.close();
        }
    }

    // Tools keeps no state, so there is nothing to clear.
    public static void reset() {
    }

}
