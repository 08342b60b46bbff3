/*
 * Defines a fixed set of 137 Token constants, each built once in the static initializer from a raw
 * code running 0 through 136 and a small raw rank, with both numbers stored in scaled form. Four
 * static methods each return a freshly allocated 137-slot array in which slot i holds the constant
 * built with raw code i, so a raw code can serve directly as an index. Once the class has finished
 * initializing, every constant is assigned, so none of those arrays holds null. compare forwards
 * two SortKey objects to a PriorityComparator2, and newSecureRandom returns a SecureRandom that
 * has already produced one value.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Each constant is a distinct object and the class defines no equals, so two Tokens are the same
 * entry exactly when they are the same reference; the scaled code field also differs across all
 * 137 of them.
 */
public class Token {
	/**
	 * Fields are declared out of numeric order, but that has no effect on their values: each
	 * TOKEN_n is assigned in the static block with raw code n, and every array method places it at
	 * index n.
	 */
	public static final Token TOKEN_127;
	public static final Token TOKEN_1;
	public static final Token TOKEN_2;
	public static final Token TOKEN_3;
	public static final Token TOKEN_4;
	public static final Token TOKEN_5;
	public static final Token TOKEN_6;
	public static final Token TOKEN_7;
	public static final Token TOKEN_106;
	public static final Token TOKEN_9;
	public static final Token TOKEN_10;
	public static final Token TOKEN_48;
	public static final Token TOKEN_24;
	public static final Token TOKEN_13;
	public static final Token TOKEN_79;
	public static final Token TOKEN_15;
	public static final Token TOKEN_16;
	public static final Token TOKEN_17;
	public static final Token TOKEN_54;
	public static final Token TOKEN_19;
	public static final Token TOKEN_20;
	public static final Token TOKEN_21;
	public static final Token TOKEN_22;
	public static final Token TOKEN_23;
	public static final Token TOKEN_91;
	public static final Token TOKEN_25;
	public static final Token TOKEN_26;
	public static final Token TOKEN_27;
	public static final Token TOKEN_59;
	public static final Token TOKEN_80;
	public static final Token TOKEN_30;
	public static final Token TOKEN_31;
	public static final Token TOKEN_32;
	public static final Token TOKEN_33;
	public static final Token TOKEN_34;
	public static final Token TOKEN_35;
	public static final Token TOKEN_36;
	public static final Token TOKEN_37;
	public static final Token TOKEN_38;
	/**
	 * Declared without public, so outside package unnamed this entry can be reached only through
	 * the arrays returned by buildTable, values, buildSparseTable or copyValues; it is built and
	 * indexed like the rest.
	 */
	static final Token TOKEN_39;
	public static final Token TOKEN_14;
	public static final Token TOKEN_41;
	public static final Token TOKEN_8;
	public static final Token TOKEN_43;
	public static final Token TOKEN_51;
	public static final Token TOKEN_47;
	public static final Token TOKEN_46;
	public static final Token TOKEN_40;
	public static final Token TOKEN_84;
	public static final Token TOKEN_49;
	public static final Token TOKEN_69;
	public static final Token TOKEN_70;
	public static final Token TOKEN_45;
	public static final Token TOKEN_53;
	public static final Token TOKEN_93;
	public static final Token TOKEN_55;
	public static final Token TOKEN_56;
	public static final Token TOKEN_57;
	public static final Token TOKEN_113;
	public static final Token TOKEN_75;
	public static final Token TOKEN_60;
	public static final Token TOKEN_61;
	public static final Token TOKEN_0;
	public static final Token TOKEN_104;
	public static final Token TOKEN_64;
	public static final Token TOKEN_65;
	public static final Token TOKEN_11;
	public static final Token TOKEN_67;
	public static final Token TOKEN_68;
	public static final Token TOKEN_71;
	public static final Token TOKEN_12;
	/**
	 * Holds the raw rank multiplied by -1045220925 with ordinary int wraparound, not the rank
	 * itself; raw 0 stores 0, raw 2 stores -2090441850 and raw -2 stores 2090441850, so comparing
	 * stored ranks with < does not follow the order of the raw ranks.
	 */
	public final int rank;
	public static final Token TOKEN_72;
	public static final Token TOKEN_73;
	public static final Token TOKEN_74;
	/**
	 * Package-private like TOKEN_39; it sits at index 124 of each array, so callers outside the
	 * package can still obtain it there.
	 */
	static final Token TOKEN_124;
	public static final Token TOKEN_76;
	public static final Token TOKEN_77;
	public static final Token TOKEN_78;
	public static final Token TOKEN_58;
	public static final Token TOKEN_114;
	public static final Token TOKEN_81;
	public static final Token TOKEN_82;
	public static final Token TOKEN_100;
	public static final Token TOKEN_62;
	public static final Token TOKEN_42;
	public static final Token TOKEN_52;
	public static final Token TOKEN_87;
	public static final Token TOKEN_88;
	public static final Token TOKEN_89;
	public static final Token TOKEN_90;
	public static final Token TOKEN_83;
	public static final Token TOKEN_92;
	public static final Token TOKEN_18;
	public static final Token TOKEN_94;
	public static final Token TOKEN_95;
	public static final Token TOKEN_96;
	public static final Token TOKEN_97;
	public static final Token TOKEN_50;
	public static final Token TOKEN_99;
	public static final Token TOKEN_86;
	public static final Token TOKEN_101;
	public static final Token TOKEN_102;
	public static final Token TOKEN_103;
	public static final Token TOKEN_66;
	public static final Token TOKEN_105;
	public static final Token TOKEN_29;
	public static final Token TOKEN_107;
	public static final Token TOKEN_108;
	public static final Token TOKEN_98;
	public static final Token TOKEN_110;
	public static final Token TOKEN_111;
	public static final Token TOKEN_112;
	public static final Token TOKEN_132;
	public static final Token TOKEN_28;
	public static final Token TOKEN_122;
	public static final Token TOKEN_116;
	public static final Token TOKEN_117;
	public static final Token TOKEN_118;
	public static final Token TOKEN_119;
	public static final Token TOKEN_120;
	public static final Token TOKEN_121;
	public static final Token TOKEN_63;
	public static final Token TOKEN_123;
	public static final Token TOKEN_115;
	public static final Token TOKEN_125;
	public static final Token TOKEN_126;
	public static final Token TOKEN_85;
	public static final Token TOKEN_128;
	public static final Token TOKEN_129;
	public static final Token TOKEN_130;
	public static final Token TOKEN_131;
	public static final Token TOKEN_109;
	public static final Token TOKEN_133;
	public static final Token TOKEN_134;
	public static final Token TOKEN_135;
	public static final Token TOKEN_136;
	/**
	 * Holds the raw code times 1563206447, wrapped to 32 bits: raw 0 stays 0, raw 1 becomes
	 * 1563206447, and raw 2 gives 3126412894, which wraps to -1168554402. Because the multiplier
	 * is odd, no two raw codes from 0 to 136 share a stored value.
	 */
	public final int code;
	public static final Token TOKEN_44;
	/**
	 * Allocates a new array on each call, so a caller can overwrite slots without affecting the
	 * constants or any other caller's array; slot i gets TOKEN_i, giving a lookup from raw code to
	 * constant. An index outside 0 to 136 throws ArrayIndexOutOfBoundsException in the caller
	 * rather than yielding null.
	 */
	public static Token[] buildTable() {
		// The size 137 matches the raw codes 0 through 136 assigned in the static block; adding a
		// constant means raising this size and adding its slot here, or the new entry is left out
		// of the table.
		Token[] mis = new Token[137];
		mis[0] = TOKEN_0;
		mis[1] = TOKEN_1;
		mis[2] = TOKEN_2;
		mis[3] = TOKEN_3;
		mis[4] = TOKEN_4;
		mis[5] = TOKEN_5;
		mis[6] = TOKEN_6;
		mis[7] = TOKEN_7;
		mis[8] = TOKEN_8;
		mis[9] = TOKEN_9;
		mis[10] = TOKEN_10;
		mis[11] = TOKEN_11;
		mis[12] = TOKEN_12;
		mis[13] = TOKEN_13;
		mis[14] = TOKEN_14;
		mis[15] = TOKEN_15;
		mis[16] = TOKEN_16;
		mis[17] = TOKEN_17;
		mis[18] = TOKEN_18;
		mis[19] = TOKEN_19;
		mis[20] = TOKEN_20;
		mis[21] = TOKEN_21;
		mis[22] = TOKEN_22;
		mis[23] = TOKEN_23;
		mis[24] = TOKEN_24;
		mis[25] = TOKEN_25;
		mis[26] = TOKEN_26;
		mis[27] = TOKEN_27;
		mis[28] = TOKEN_28;
		mis[29] = TOKEN_29;
		mis[30] = TOKEN_30;
		mis[31] = TOKEN_31;
		mis[32] = TOKEN_32;
		mis[33] = TOKEN_33;
		mis[34] = TOKEN_34;
		mis[35] = TOKEN_35;
		mis[36] = TOKEN_36;
		mis[37] = TOKEN_37;
		mis[38] = TOKEN_38;
		mis[39] = TOKEN_39;
		mis[40] = TOKEN_40;
		mis[41] = TOKEN_41;
		mis[42] = TOKEN_42;
		mis[43] = TOKEN_43;
		mis[44] = TOKEN_44;
		mis[45] = TOKEN_45;
		mis[46] = TOKEN_46;
		mis[47] = TOKEN_47;
		mis[48] = TOKEN_48;
		mis[49] = TOKEN_49;
		mis[50] = TOKEN_50;
		mis[51] = TOKEN_51;
		mis[52] = TOKEN_52;
		mis[53] = TOKEN_53;
		mis[54] = TOKEN_54;
		mis[55] = TOKEN_55;
		mis[56] = TOKEN_56;
		mis[57] = TOKEN_57;
		mis[58] = TOKEN_58;
		mis[59] = TOKEN_59;
		mis[60] = TOKEN_60;
		mis[61] = TOKEN_61;
		mis[62] = TOKEN_62;
		mis[63] = TOKEN_63;
		mis[64] = TOKEN_64;
		mis[65] = TOKEN_65;
		mis[66] = TOKEN_66;
		mis[67] = TOKEN_67;
		mis[68] = TOKEN_68;
		mis[69] = TOKEN_69;
		mis[70] = TOKEN_70;
		mis[71] = TOKEN_71;
		mis[72] = TOKEN_72;
		mis[73] = TOKEN_73;
		mis[74] = TOKEN_74;
		mis[75] = TOKEN_75;
		mis[76] = TOKEN_76;
		mis[77] = TOKEN_77;
		mis[78] = TOKEN_78;
		mis[79] = TOKEN_79;
		mis[80] = TOKEN_80;
		mis[81] = TOKEN_81;
		mis[82] = TOKEN_82;
		mis[83] = TOKEN_83;
		mis[84] = TOKEN_84;
		mis[85] = TOKEN_85;
		mis[86] = TOKEN_86;
		mis[87] = TOKEN_87;
		mis[88] = TOKEN_88;
		mis[89] = TOKEN_89;
		mis[90] = TOKEN_90;
		mis[91] = TOKEN_91;
		mis[92] = TOKEN_92;
		mis[93] = TOKEN_93;
		mis[94] = TOKEN_94;
		mis[95] = TOKEN_95;
		mis[96] = TOKEN_96;
		mis[97] = TOKEN_97;
		mis[98] = TOKEN_98;
		mis[99] = TOKEN_99;
		mis[100] = TOKEN_100;
		mis[101] = TOKEN_101;
		mis[102] = TOKEN_102;
		mis[103] = TOKEN_103;
		mis[104] = TOKEN_104;
		mis[105] = TOKEN_105;
		mis[106] = TOKEN_106;
		mis[107] = TOKEN_107;
		mis[108] = TOKEN_108;
		mis[109] = TOKEN_109;
		mis[110] = TOKEN_110;
		mis[111] = TOKEN_111;
		mis[112] = TOKEN_112;
		mis[113] = TOKEN_113;
		mis[114] = TOKEN_114;
		mis[115] = TOKEN_115;
		mis[116] = TOKEN_116;
		mis[117] = TOKEN_117;
		mis[118] = TOKEN_118;
		mis[119] = TOKEN_119;
		mis[120] = TOKEN_120;
		mis[121] = TOKEN_121;
		mis[122] = TOKEN_122;
		mis[123] = TOKEN_123;
		mis[124] = TOKEN_124;
		mis[125] = TOKEN_125;
		mis[126] = TOKEN_126;
		mis[127] = TOKEN_127;
		mis[128] = TOKEN_128;
		mis[129] = TOKEN_129;
		mis[130] = TOKEN_130;
		mis[131] = TOKEN_131;
		mis[132] = TOKEN_132;
		mis[133] = TOKEN_133;
		mis[134] = TOKEN_134;
		mis[135] = TOKEN_135;
		mis[136] = TOKEN_136;
		// Every slot from 0 to 136 has been assigned by this point, so no entry is null once the
		// class has finished initializing.
		return mis;
	}
	/**
	 * Builds the same sequence as buildTable through an array initializer, whose length is fixed
	 * by the 137 names listed; a fresh array is returned on each call.
	 */
	public static Token[] values() {
		return new Token[] {
			TOKEN_0, TOKEN_1, TOKEN_2, TOKEN_3, TOKEN_4, TOKEN_5,
			TOKEN_6, TOKEN_7, TOKEN_8, TOKEN_9, TOKEN_10, TOKEN_11,
			TOKEN_12, TOKEN_13, TOKEN_14, TOKEN_15, TOKEN_16, TOKEN_17,
			TOKEN_18, TOKEN_19, TOKEN_20, TOKEN_21, TOKEN_22, TOKEN_23,
			TOKEN_24, TOKEN_25, TOKEN_26, TOKEN_27, TOKEN_28, TOKEN_29,
			TOKEN_30, TOKEN_31, TOKEN_32, TOKEN_33, TOKEN_34, TOKEN_35,
			TOKEN_36, TOKEN_37, TOKEN_38, TOKEN_39, TOKEN_40, TOKEN_41,
			TOKEN_42, TOKEN_43, TOKEN_44, TOKEN_45, TOKEN_46, TOKEN_47,
			TOKEN_48, TOKEN_49, TOKEN_50, TOKEN_51, TOKEN_52, TOKEN_53,
			TOKEN_54, TOKEN_55, TOKEN_56, TOKEN_57, TOKEN_58, TOKEN_59,
			TOKEN_60, TOKEN_61, TOKEN_62, TOKEN_63, TOKEN_64, TOKEN_65,
			TOKEN_66, TOKEN_67, TOKEN_68, TOKEN_69, TOKEN_70, TOKEN_71,
			TOKEN_72, TOKEN_73, TOKEN_74, TOKEN_75, TOKEN_76, TOKEN_77,
			TOKEN_78, TOKEN_79, TOKEN_80, TOKEN_81, TOKEN_82, TOKEN_83,
			TOKEN_84, TOKEN_85, TOKEN_86, TOKEN_87, TOKEN_88, TOKEN_89,
			TOKEN_90, TOKEN_91, TOKEN_92, TOKEN_93, TOKEN_94, TOKEN_95,
			TOKEN_96, TOKEN_97, TOKEN_98, TOKEN_99, TOKEN_100, TOKEN_101,
			TOKEN_102, TOKEN_103, TOKEN_104, TOKEN_105, TOKEN_106, TOKEN_107,
			TOKEN_108, TOKEN_109, TOKEN_110, TOKEN_111, TOKEN_112, TOKEN_113,
			TOKEN_114, TOKEN_115, TOKEN_116, TOKEN_117, TOKEN_118, TOKEN_119,
			TOKEN_120, TOKEN_121, TOKEN_122, TOKEN_123, TOKEN_124, TOKEN_125,
			TOKEN_126, TOKEN_127, TOKEN_128, TOKEN_129, TOKEN_130, TOKEN_131,
			TOKEN_132, TOKEN_133, TOKEN_134, TOKEN_135, TOKEN_136
		};
	}
	/**
	 * Fills all 137 slots exactly as buildTable does, so the two results are equal element by
	 * element, though they are never the same array object.
	 */
	public static Token[] buildSparseTable() {
		Token[] mis = new Token[137];
		mis[0] = TOKEN_0;
		mis[1] = TOKEN_1;
		mis[2] = TOKEN_2;
		mis[3] = TOKEN_3;
		mis[4] = TOKEN_4;
		mis[5] = TOKEN_5;
		mis[6] = TOKEN_6;
		mis[7] = TOKEN_7;
		mis[8] = TOKEN_8;
		mis[9] = TOKEN_9;
		mis[10] = TOKEN_10;
		mis[11] = TOKEN_11;
		mis[12] = TOKEN_12;
		mis[13] = TOKEN_13;
		mis[14] = TOKEN_14;
		mis[15] = TOKEN_15;
		mis[16] = TOKEN_16;
		mis[17] = TOKEN_17;
		mis[18] = TOKEN_18;
		mis[19] = TOKEN_19;
		mis[20] = TOKEN_20;
		mis[21] = TOKEN_21;
		mis[22] = TOKEN_22;
		mis[23] = TOKEN_23;
		mis[24] = TOKEN_24;
		mis[25] = TOKEN_25;
		mis[26] = TOKEN_26;
		mis[27] = TOKEN_27;
		mis[28] = TOKEN_28;
		mis[29] = TOKEN_29;
		mis[30] = TOKEN_30;
		mis[31] = TOKEN_31;
		mis[32] = TOKEN_32;
		mis[33] = TOKEN_33;
		mis[34] = TOKEN_34;
		mis[35] = TOKEN_35;
		mis[36] = TOKEN_36;
		mis[37] = TOKEN_37;
		mis[38] = TOKEN_38;
		mis[39] = TOKEN_39;
		mis[40] = TOKEN_40;
		mis[41] = TOKEN_41;
		mis[42] = TOKEN_42;
		mis[43] = TOKEN_43;
		mis[44] = TOKEN_44;
		mis[45] = TOKEN_45;
		mis[46] = TOKEN_46;
		mis[47] = TOKEN_47;
		mis[48] = TOKEN_48;
		mis[49] = TOKEN_49;
		mis[50] = TOKEN_50;
		mis[51] = TOKEN_51;
		mis[52] = TOKEN_52;
		mis[53] = TOKEN_53;
		mis[54] = TOKEN_54;
		mis[55] = TOKEN_55;
		mis[56] = TOKEN_56;
		mis[57] = TOKEN_57;
		mis[58] = TOKEN_58;
		mis[59] = TOKEN_59;
		mis[60] = TOKEN_60;
		mis[61] = TOKEN_61;
		mis[62] = TOKEN_62;
		mis[63] = TOKEN_63;
		mis[64] = TOKEN_64;
		mis[65] = TOKEN_65;
		mis[66] = TOKEN_66;
		mis[67] = TOKEN_67;
		mis[68] = TOKEN_68;
		mis[69] = TOKEN_69;
		mis[70] = TOKEN_70;
		mis[71] = TOKEN_71;
		mis[72] = TOKEN_72;
		mis[73] = TOKEN_73;
		mis[74] = TOKEN_74;
		mis[75] = TOKEN_75;
		mis[76] = TOKEN_76;
		mis[77] = TOKEN_77;
		mis[78] = TOKEN_78;
		mis[79] = TOKEN_79;
		mis[80] = TOKEN_80;
		mis[81] = TOKEN_81;
		mis[82] = TOKEN_82;
		mis[83] = TOKEN_83;
		mis[84] = TOKEN_84;
		mis[85] = TOKEN_85;
		mis[86] = TOKEN_86;
		mis[87] = TOKEN_87;
		mis[88] = TOKEN_88;
		mis[89] = TOKEN_89;
		mis[90] = TOKEN_90;
		mis[91] = TOKEN_91;
		mis[92] = TOKEN_92;
		mis[93] = TOKEN_93;
		mis[94] = TOKEN_94;
		mis[95] = TOKEN_95;
		mis[96] = TOKEN_96;
		mis[97] = TOKEN_97;
		mis[98] = TOKEN_98;
		mis[99] = TOKEN_99;
		mis[100] = TOKEN_100;
		mis[101] = TOKEN_101;
		mis[102] = TOKEN_102;
		mis[103] = TOKEN_103;
		mis[104] = TOKEN_104;
		mis[105] = TOKEN_105;
		mis[106] = TOKEN_106;
		mis[107] = TOKEN_107;
		mis[108] = TOKEN_108;
		mis[109] = TOKEN_109;
		mis[110] = TOKEN_110;
		mis[111] = TOKEN_111;
		mis[112] = TOKEN_112;
		mis[113] = TOKEN_113;
		mis[114] = TOKEN_114;
		mis[115] = TOKEN_115;
		mis[116] = TOKEN_116;
		mis[117] = TOKEN_117;
		mis[118] = TOKEN_118;
		mis[119] = TOKEN_119;
		mis[120] = TOKEN_120;
		mis[121] = TOKEN_121;
		mis[122] = TOKEN_122;
		mis[123] = TOKEN_123;
		mis[124] = TOKEN_124;
		mis[125] = TOKEN_125;
		mis[126] = TOKEN_126;
		mis[127] = TOKEN_127;
		mis[128] = TOKEN_128;
		mis[129] = TOKEN_129;
		mis[130] = TOKEN_130;
		mis[131] = TOKEN_131;
		mis[132] = TOKEN_132;
		mis[133] = TOKEN_133;
		mis[134] = TOKEN_134;
		mis[135] = TOKEN_135;
		mis[136] = TOKEN_136;
		return mis;
	}
	// Both values are kept multiplied by odd constants.
	Token(int code, int rank) {
		// Multiplication overflows without error in Java, so any int code is accepted; for the raw
		// codes used here the product goes past the positive int range for every code from 2
		// upward and wraps.
		this.code = code * 1563206447;
		// Raw rank 1 gives -1045220925 and raw rank -2 gives 2090441850, both still within int
		// range, while larger ranks such as 28 wrap around.
		this.rank = rank * -1045220925;
	}
	/**
	 * Returns the same contents in the same order as values; each call returns its own newly
	 * allocated array.
	 */
	public static Token[] copyValues() {
		return new Token[] {
			TOKEN_0, TOKEN_1, TOKEN_2, TOKEN_3, TOKEN_4, TOKEN_5,
			TOKEN_6, TOKEN_7, TOKEN_8, TOKEN_9, TOKEN_10, TOKEN_11,
			TOKEN_12, TOKEN_13, TOKEN_14, TOKEN_15, TOKEN_16, TOKEN_17,
			TOKEN_18, TOKEN_19, TOKEN_20, TOKEN_21, TOKEN_22, TOKEN_23,
			TOKEN_24, TOKEN_25, TOKEN_26, TOKEN_27, TOKEN_28, TOKEN_29,
			TOKEN_30, TOKEN_31, TOKEN_32, TOKEN_33, TOKEN_34, TOKEN_35,
			TOKEN_36, TOKEN_37, TOKEN_38, TOKEN_39, TOKEN_40, TOKEN_41,
			TOKEN_42, TOKEN_43, TOKEN_44, TOKEN_45, TOKEN_46, TOKEN_47,
			TOKEN_48, TOKEN_49, TOKEN_50, TOKEN_51, TOKEN_52, TOKEN_53,
			TOKEN_54, TOKEN_55, TOKEN_56, TOKEN_57, TOKEN_58, TOKEN_59,
			TOKEN_60, TOKEN_61, TOKEN_62, TOKEN_63, TOKEN_64, TOKEN_65,
			TOKEN_66, TOKEN_67, TOKEN_68, TOKEN_69, TOKEN_70, TOKEN_71,
			TOKEN_72, TOKEN_73, TOKEN_74, TOKEN_75, TOKEN_76, TOKEN_77,
			TOKEN_78, TOKEN_79, TOKEN_80, TOKEN_81, TOKEN_82, TOKEN_83,
			TOKEN_84, TOKEN_85, TOKEN_86, TOKEN_87, TOKEN_88, TOKEN_89,
			TOKEN_90, TOKEN_91, TOKEN_92, TOKEN_93, TOKEN_94, TOKEN_95,
			TOKEN_96, TOKEN_97, TOKEN_98, TOKEN_99, TOKEN_100, TOKEN_101,
			TOKEN_102, TOKEN_103, TOKEN_104, TOKEN_105, TOKEN_106, TOKEN_107,
			TOKEN_108, TOKEN_109, TOKEN_110, TOKEN_111, TOKEN_112, TOKEN_113,
			TOKEN_114, TOKEN_115, TOKEN_116, TOKEN_117, TOKEN_118, TOKEN_119,
			TOKEN_120, TOKEN_121, TOKEN_122, TOKEN_123, TOKEN_124, TOKEN_125,
			TOKEN_126, TOKEN_127, TOKEN_128, TOKEN_129, TOKEN_130, TOKEN_131,
			TOKEN_132, TOKEN_133, TOKEN_134, TOKEN_135, TOKEN_136
		};
	}
	/**
	 * Returns whatever comparePriority on the given comparator yields, so the sign convention of
	 * the result is the one PriorityComparator2 uses, not one set here; the trailing int argument
	 * is the fixed value 1967013683 on every call.
	 */
	public static int compare
		(PriorityComparator2 priorityComparator, Object first,
		 Object second) {
		if (priorityComparator == null)
			return priorityComparator.comparePriorityG
				       (first, first);
		// Both objects must be SortKey instances, or the casts throw ClassCastException
		// before the comparison runs. The argument order is kept: first is passed before second.
		return (priorityComparator.comparePriority
			((SortKey) first,
			 (SortKey) second, 1967013683));
	}
	/**
	 * Creates a SecureRandom with the platform default algorithm and returns it after drawing one
	 * int, which is discarded.
	 */
	static SecureRandom newSecureRandom(int guard) {
		try {
			// The no-argument constructor picks the default provider's algorithm, and the caller
			// supplies no seed.
			SecureRandom securerandom = new SecureRandom();
			// Drawing one value makes the generator seed itself now, so any seeding delay or
			// runtime failure happens inside this method, where it is caught, instead of at the
			// caller's first real use.
			securerandom.nextInt();
			return securerandom;
		} catch (RuntimeException runtimeexception) {
			// Only RuntimeException is caught, and whatever ClientScript.wrapException returns for
			// it and a fixed label string is thrown, so no SecureRandom is returned on this path.
			throw ClientScript.wrapException(runtimeexception,
							     ("mi.ah(" + ')'));
		}
	}
	static {
		// Runs once during class initialization and assigns every constant in raw code order from
		// 0 to 136; each first argument equals the number in the field's name, which lets the
		// array methods use that number as the index.
		TOKEN_0 = new Token(0, 0);
		TOKEN_1 = new Token(1, 2);
		TOKEN_2 = new Token(2, 0);
		TOKEN_3 = new Token(3, 5);
		// Ranks repeat freely: -2 is shared by many entries, such as TOKEN_4 and TOKEN_5, so a
		// rank does not identify a Token, while a code does.
		TOKEN_4 = new Token(4, -2);
		TOKEN_5 = new Token(5, -2);
		TOKEN_6 = new Token(6, 6);
		TOKEN_7 = new Token(7, 4);
		TOKEN_8 = new Token(8, 7);
		TOKEN_9 = new Token(9, 0);
		TOKEN_10 = new Token(10, -2);
		TOKEN_11 = new Token(11, 22);
		TOKEN_12 = new Token(12, -2);
		TOKEN_13 = new Token(13, 20);
		TOKEN_14 = new Token(14, 1);
		TOKEN_15 = new Token(15, -1);
		TOKEN_16 = new Token(16, 7);
		TOKEN_17 = new Token(17, -2);
		TOKEN_18 = new Token(18, 2);
		TOKEN_19 = new Token(19, 3);
		TOKEN_20 = new Token(20, 0);
		TOKEN_21 = new Token(21, -2);
		TOKEN_22 = new Token(22, 5);
		TOKEN_23 = new Token(23, 10);
		TOKEN_24 = new Token(24, -1);
		TOKEN_25 = new Token(25, -2);
		TOKEN_26 = new Token(26, -2);
		TOKEN_27 = new Token(27, -2);
		TOKEN_28 = new Token(28, 6);
		TOKEN_29 = new Token(29, 10);
		TOKEN_30 = new Token(30, 5);
		TOKEN_31 = new Token(31, -2);
		TOKEN_32 = new Token(32, -1);
		TOKEN_33 = new Token(33, -1);
		TOKEN_34 = new Token(34, 1);
		TOKEN_35 = new Token(35, 0);
		TOKEN_36 = new Token(36, 2);
		TOKEN_37 = new Token(37, -1);
		TOKEN_38 = new Token(38, 4);
		TOKEN_39 = new Token(39, 7);
		// TOKEN_40 carries the largest raw rank, 28, and the smallest anywhere is -2, so raw ranks
		// span -2 to 28.
		TOKEN_40 = new Token(40, 28);
		TOKEN_41 = new Token(41, 14);
		TOKEN_42 = new Token(42, 4);
		TOKEN_43 = new Token(43, 0);
		TOKEN_44 = new Token(44, 4);
		TOKEN_45 = new Token(45, 6);
		TOKEN_46 = new Token(46, 8);
		TOKEN_47 = new Token(47, 8);
		TOKEN_48 = new Token(48, 5);
		TOKEN_49 = new Token(49, 4);
		TOKEN_50 = new Token(50, 10);
		TOKEN_51 = new Token(51, 6);
		TOKEN_52 = new Token(52, 4);
		TOKEN_53 = new Token(53, -2);
		TOKEN_54 = new Token(54, 6);
		TOKEN_55 = new Token(55, -2);
		TOKEN_56 = new Token(56, 8);
		TOKEN_57 = new Token(57, 5);
		TOKEN_58 = new Token(58, 4);
		TOKEN_59 = new Token(59, -2);
		TOKEN_60 = new Token(60, -2);
		TOKEN_61 = new Token(61, 8);
		TOKEN_62 = new Token(62, 7);
		TOKEN_63 = new Token(63, -1);
		TOKEN_64 = new Token(64, 0);
		TOKEN_65 = new Token(65, 2);
		TOKEN_66 = new Token(66, 3);
		TOKEN_67 = new Token(67, -2);
		TOKEN_68 = new Token(68, -1);
		TOKEN_69 = new Token(69, 1);
		TOKEN_70 = new Token(70, 4);
		TOKEN_71 = new Token(71, 6);
		TOKEN_72 = new Token(72, 1);
		TOKEN_73 = new Token(73, 1);
		TOKEN_74 = new Token(74, 6);
		TOKEN_75 = new Token(75, 9);
		TOKEN_76 = new Token(76, 2);
		TOKEN_77 = new Token(77, 0);
		TOKEN_78 = new Token(78, -1);
		TOKEN_79 = new Token(79, 7);
		TOKEN_80 = new Token(80, 20);
		TOKEN_81 = new Token(81, 9);
		TOKEN_82 = new Token(82, -2);
		TOKEN_83 = new Token(83, 1);
		TOKEN_84 = new Token(84, 4);
		TOKEN_85 = new Token(85, 5);
		TOKEN_86 = new Token(86, -1);
		TOKEN_87 = new Token(87, -2);
		TOKEN_88 = new Token(88, -2);
		TOKEN_89 = new Token(89, 2);
		TOKEN_90 = new Token(90, 7);
		TOKEN_91 = new Token(91, -2);
		TOKEN_92 = new Token(92, 5);
		TOKEN_93 = new Token(93, 2);
		TOKEN_94 = new Token(94, 3);
		TOKEN_95 = new Token(95, 6);
		TOKEN_96 = new Token(96, 4);
		TOKEN_97 = new Token(97, 0);
		TOKEN_98 = new Token(98, 6);
		TOKEN_99 = new Token(99, 11);
		TOKEN_100 = new Token(100, 8);
		TOKEN_101 = new Token(101, 7);
		TOKEN_102 = new Token(102, 1);
		TOKEN_103 = new Token(103, -2);
		TOKEN_104 = new Token(104, 6);
		TOKEN_105 = new Token(105, -2);
		TOKEN_106 = new Token(106, 3);
		TOKEN_107 = new Token(107, 1);
		TOKEN_108 = new Token(108, -2);
		TOKEN_109 = new Token(109, 9);
		TOKEN_110 = new Token(110, 14);
		TOKEN_111 = new Token(111, 2);
		TOKEN_112 = new Token(112, 0);
		TOKEN_113 = new Token(113, 10);
		TOKEN_114 = new Token(114, 6);
		TOKEN_115 = new Token(115, 8);
		TOKEN_116 = new Token(116, -2);
		TOKEN_117 = new Token(117, 8);
		TOKEN_118 = new Token(118, 6);
		TOKEN_119 = new Token(119, 8);
		TOKEN_120 = new Token(120, 12);
		TOKEN_121 = new Token(121, 2);
		TOKEN_122 = new Token(122, 0);
		TOKEN_123 = new Token(123, -2);
		TOKEN_124 = new Token(124, -2);
		TOKEN_125 = new Token(125, 12);
		TOKEN_126 = new Token(126, -1);
		TOKEN_127 = new Token(127, 6);
		TOKEN_128 = new Token(128, -2);
		TOKEN_129 = new Token(129, -2);
		TOKEN_130 = new Token(130, 3);
		TOKEN_131 = new Token(131, 2);
		TOKEN_132 = new Token(132, 2);
		TOKEN_133 = new Token(133, 17);
		TOKEN_134 = new Token(134, -2);
		TOKEN_135 = new Token(135, 7);
		// TOKEN_136 fills the final slot, 136, of the 137-element arrays, so a new constant would
		// need code 137 and a larger array in each builder method.
		TOKEN_136 = new Token(136, 4);
	}
}
