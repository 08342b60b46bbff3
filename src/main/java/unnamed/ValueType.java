/*
 * Defines a fixed set of value kinds, each with an id and a default size, plus a lookup array
 * indexed from the id. The static block creates the nine instances first. It then fills typesById
 * from the array that SlotSorter.values returns, multiplying each stored id by a constant to get
 * the slot. The three order methods each return a new array of the same nine instances in one
 * fixed order.
 */
package unnamed;

public class ValueType implements ValueTyped {

    static NodeCache typeRegistry;
    public static final ValueType TYPE_14;
    public static final ValueType TYPE_15;
    public static final ValueType TYPE_16;
    public static final ValueType TYPE_18;
    public static final ValueType TYPE_19;
    public static final ValueType TYPE_20;
    public static final ValueType TYPE_21;
    static final ValueType TYPE_27;
    public static final ValueType TYPE_32;
    public final int id;
    public final int defaultSize;
    static final ValueType[] typesById;

    static {
        TYPE_14 = new ValueType(14, 0);
        TYPE_15 = new ValueType(15, 20);
        TYPE_16 = new ValueType(16, -2);
        TYPE_18 = new ValueType(18, -2);
        TYPE_19 = new ValueType(19, -2);
        TYPE_20 = new ValueType(20, 58);
        TYPE_21 = new ValueType(21, 37);
        TYPE_27 = new ValueType(27, 0);
        TYPE_32 = new ValueType(32, 66);
        typesById = new ValueType[33];
        ValueType[] types = SlotSorter.values(-2015150351);
        for (int i = 0; i < types.length; i++) {
            typesById[-1200625681 * types[i].id] = types[i];
        }
    }

    static ValueType[] defaultOrder() {
        return new ValueType[]{TYPE_27, TYPE_14, TYPE_21, TYPE_19, TYPE_32, TYPE_20, TYPE_15, TYPE_16, TYPE_18};
    }

    /**
     * Both values are kept multiplied by constants, so code that reads them multiplies by another
     * constant, as the typesById loop does for id.
     */
    ValueType(int id, int defaultSize) {
        this.id = id * 1889806095;
        this.defaultSize = defaultSize * 1198618841;
    }

    static ValueType[] copyOrder() {
        return new ValueType[]{TYPE_27, TYPE_14, TYPE_21, TYPE_19, TYPE_32, TYPE_20, TYPE_15, TYPE_16, TYPE_18};
    }

    static ValueType[] listOrder() {
        return new ValueType[]{TYPE_27, TYPE_14, TYPE_21, TYPE_19, TYPE_32, TYPE_20, TYPE_15, TYPE_16, TYPE_18};
    }
}
