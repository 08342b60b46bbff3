/*
 * One method serves both ranges. It folds a 2000s op onto its 1000s twin, picks the component,
 * pops one value and writes it to the matching field. It then marks the component for redraw. Most
 * int fields are stored multiplied by their own constant; flags and the font id are stored as they
 * are.
 */
package unnamed;

/**
 * Script ops 1100 to 1199 and 2100 to 2199: the setters of a component's look. 1100 to 1114 set
 * what the getters 1600 to 1614 read, in their order; 1115 on set the rest of what the renderer
 * draws from, in the order the interface decoder reads it (ScriptObject.decodeBody).
 */
public class IntRangeHandlerTm {

	IntRangeHandlerTm() {
	}

	/**
	 * Sets the value popped (a string for 1102 and 1120, else an int; a flag is 1 or 0) on the
	 * component, picked as in the 1000s, and marks it for redraw:
	 * <ul>
	 * <li>1100 scroll x, 1101 scroll y, 1102 text, 1103 scroll width, 1104 scroll height;
	 * <li>1105 model zoom, 1106 model angle x, 1107 angle z, 1108 angle y;
	 * <li>1109 transparency, 1110 transparency at the bottom, 1111 colour, 1112 active colour;
	 * <li>1113 fill mode, 1114 the enabled flag;
	 * <li>1115 the mouse-consuming flag (layers); 1116 hover colour, 1117 active hover colour,
	 * 1118 filled flag (rectangles);
	 * <li>1119 font, 1120 active text, 1121 line height, 1122 text x alignment, 1123 text y
	 * alignment, 1124 shadowed flag (text);
	 * <li>1125 sprite, 1126 active sprite, 1127 sprite angle, 1128 tiling flag, 1129 outline,
	 * 1130 shadow colour, 1131 vertical flip flag, 1132 mirror flag (sprites);
	 * <li>1133 model type, 1134 model id, 1135 model x offset, 1136 model y offset, 1137
	 * animation, 1138 active animation, 1139 orthographic flag (models);
	 * <li>1140 line width, 1141 line flip flag (lines).
	 * </ul>
	 * Any other op fails the script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		// For example, 2105 becomes 1105, so both ranges share the cases below. Only the primary
		// flag and the opcode that ScriptStack.component receives tell them apart.
		int op = opcode >= 2000 ? opcode - 1000 : opcode;
		// Return 2 is the unknown-op result, and nothing has been popped at that point. Return 1
		// below means the op was handled.
		if (op < 1100 || op > 1141) {
			return 2;
		}

		// The full opcode, not op, goes to ScriptStack.component, so that it can tell a 2000s op
		// from a 1000s one.
		ScriptObject component = ScriptStack.component(opcode, primary);
		if (op == 1102) {
			component.text = ScriptStack.popString();
		} else if (op == 1120) {
			component.activeText = ScriptStack.popString();
		} else {
			// Every op except the two string ops pops exactly one int, even ops that only need a
			// flag.
			int value = ScriptStack.popInt();
			// Only 1 counts as true, so 2 or -1 give false.
			boolean flag = value == 1;
			switch (op) {
			case 1100:
				component.scrollX = value * -1251140465;
				break;
			case 1101:
				component.scrollY = value * -504512233;
				break;
			case 1103:
				component.scrollWidth = value * -158136805;
				break;
			case 1104:
				component.scrollHeight = value * -1663798807;
				break;
			case 1105:
				component.modelZoom = value * 663185933;
				break;
			case 1106:
				component.modelAngleX = value * 1015041013;
				break;
			case 1107:
				component.modelAngleZ = value * -643368019;
				break;
			case 1108:
				component.modelAngleY = value * -656632203;
				break;
			case 1109:
				component.transparency = value * 940254881;
				break;
			case 1110:
				component.transparencyBottom = value * 681652679;
				break;
			case 1111:
				component.color = value * 1896114401;
				break;
			case 1112:
				component.activeColor = value * -608377415;
				break;
			case 1113:
				// The value is clamped to 0..2 and then reversed. For example, 0 picks
				// OverlayApplier.values()[2], 2 picks values()[0], 7 clamps to 2 and picks
				// values()[0], and -3 clamps to 0 and picks values()[2].
				component.fillMode = OverlayApplier.values()[2 - Math.max(0, Math.min(2, value))];
				break;
			case 1114:
				component.enabled = flag;
				break;
			case 1115:
				component.consumesMouse = flag;
				break;
			case 1116:
				component.hoverColor = value * 1684356849;
				break;
			case 1117:
				component.activeHoverColor = value * 1440933369;
				break;
			case 1118:
				component.filled = flag;
				break;
			case 1119:
				// The font id is stored as popped, unlike the scaled fields around it.
				component.fontId = value;
				break;
			case 1121:
				component.textLineHeight = value * 254376761;
				break;
			case 1122:
				component.textXAlignment = value * -2045324477;
				break;
			case 1123:
				component.textYAlignment = value * 154834629;
				break;
			case 1124:
				component.textShadowed = flag;
				break;
			case 1125:
				component.spriteId = value * -1041841035;
				break;
			case 1126:
				// Op 1126 writes the active sprite into altModelId.
				component.altModelId = value * -884396269;
				break;
			case 1127:
				component.spriteAngle = value * 1910210629;
				break;
			case 1128:
				component.spriteTiling = flag;
				break;
			case 1129:
				component.outline = value * 214233613;
				break;
			case 1130:
				component.spriteShadow = value * -1478606477;
				break;
			case 1131:
				component.flipFlag = flag;
				break;
			case 1132:
				component.mirrorFlag = flag;
				break;
			case 1133:
				component.modelType = value * 427209249;
				break;
			case 1134:
				component.modelId = value * 1763876217;
				break;
			case 1135:
				component.modelOffsetX = value * -1441030931;
				break;
			case 1136:
				component.modelOffsetY = value * -1219470495;
				break;
			case 1137:
				component.sequenceId = value * -1530206499;
				break;
			case 1138:
				component.activeSequenceId = value * 856599407;
				break;
			case 1139:
				component.orthographic = flag;
				break;
			case 1140:
				component.lineWidth = value * -1456522135;
				break;
			// The range check above leaves 1141 as the only op that reaches this case.
			default:
				component.lineFlipped = flag;
			}
		}

		// Runs on every handled op, so the component is redrawn with its new value.
		SpeedSmoother.clearRenderFlag(component, 0);
		return 1;
	}
}
