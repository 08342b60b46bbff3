/*
 * Decodes an item definition and builds its models. readFrom hands decoding to
 * SpotType.decodeInto, and decodeField handles one opcode at a time. finish drops self-links, and
 * makeNoted, setSecondary and makePlaceholder fill a derived form from a template item and a base
 * item. toModel switches to a stack variant by count and caches the lit inventory model in the
 * static modelCache under the item id. For the worn and chat-head models, matchesSlot and
 * isReadyFor check that every part is loaded; build then assembles the parts and paint applies the
 * colours.
 */
package unnamed;

/**
 * An item definition: file id of config group 10, loaded by SpotType.loadDefinition. It names the
 * item, its inventory and ground options, its price and stacking, the models it shows in the
 * inventory, worn and as a chat head, and the links that make its noted forms.
 */
public class Definition extends LinkedNode {
	/** Decoded definitions by id. */
	static LruCache cache = new LruCache(64);
	/** Lit inventory models by item id. */
	static LruCache modelCache = new LruCache(50);
	/** Inventory icons; ScriptStack.getItemSprite keeps them here. */
	static LruCache spriteCache = new LruCache(200);

	/** Read as id * 712507937. */
	int id;
	/**
	 * Inventory model id from opcode 1, which toModel loads from AuthScheme.registry.
	 */
	int modelId;
	String name = ActionConstants.nullName;
	/** Written in place of the description when a note is made; nothing decodes it. */
	String kind;
	/**
	 * Set by opcode 3.
	 */
	String altText;
	/** Read as zoom * 1075715471. */
	int zoom = 2000 * 2002936175;
	/** Read as rotationX * 1399402775. */
	int rotationX;
	/**
	 * Stored without a factor, unlike the other rotations and offsets.
	 */
	int rotationY;
	/** Read as rotationZ * -1641807189. */
	int rotationZ;
	/** Read as offsetX * -1467418847. */
	int offsetX;
	/** Read as offsetY * 283354249. */
	int offsetY;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/** Read as stackable * 482679283; 1 for a stack. */
	int stackable;
	/** Read as price * -559222991. */
	int price = 1 * -701888047;
	/** Members-only: a free world strips the item when it loads. */
	boolean hidden;
	boolean tradeable;
	/**
	 * Set by opcode 94; stays -1 if that opcode is absent.
	 */
	int category = -1;
	/** Read as textureId * -1800481187. */
	int textureId;
	/** The wear slot and the two slots the item hides, each read through its factor; -1 none. */
	int slot = -1 * -664969299;
	int maleId = -1 * -965399441;
	int femaleId = -1 * -299111921;
	/**
	 * Grows one id at a time through append, in stream order, as opcodes 23 to 26 arrive.
	 */
	int[] maleModels;
	int[] femaleModels;
	int[] maleHeads;
	int[] femaleHeads;
	/**
	 * Five slots each; a slot never sent stays null, and locate rejects a shift-click index that
	 * points at a null slot.
	 */
	String[] groundActions = new String[5];
	String[] options = new String[5];
	/** Sub-options of each inventory option, or null. */
	String[][] optionsTable;
	/**
	 * Set by opcode 42 from a signed byte; stays -1 otherwise.
	 */
	int shiftClickIndex = -1;
	/**
	 * A parallel pair with countCo: countObj[i] is the item shown once the count reaches
	 * countCo[i], and 0 marks an empty slot.
	 */
	int[] countObj;
	int[] countCo;
	/** The note template and the item it notes, read through their factors; -1 none. */
	int noteTemplate = -1 * 126858883;
	int noteItem = -1 * -1075180809;
	/** A second template and item pair, made like a note but keeping the item unstacked. */
	int secondaryTemplate = -1 * -1082625469;
	int secondaryItem = -1 * 796944587;
	/** The placeholder template and the item it stands for. */
	int placeholderTemplate = -1 * -1644492203;
	int placeholderItem = -1 * 977092551;
	/** Params by key: IntValueNode or Wrapper nodes. */
	NodeTable hashTable;
	int hashValue;
	int countValue;

	Definition() {
	}

	void readFrom(ByteBuffer2 buffer, int guard) {
		SpotType.decodeInto(this, buffer);
	}

	/**
	 * Opcodes, each followed by its value (u8, u16, s16 and i32 big-endian, strings cp1252 ending
	 * in 0):
	 * 1 u16 inventory model; 2 string name; 3 string altText; 4 u16 zoom; 5 u16 rotationX;
	 * 6 u16 rotationY; 7 s16 offsetX; 8 s16 offsetY; 9 u16 rotationZ; 11 stackable; 12 i32 price;
	 * 13 u8 wear slot; 14 u8 first hidden slot; 15 u8 second hidden slot; 16 members;
	 * 23/24 u16 male worn models; 25/26 u16 female worn models; 30-34 string ground option 1-5;
	 * 35-39 string inventory option 1-5; 40 u8 n, n x (u16 from, u16 to) recolour; 41 the same
	 * for textures; 42 s8 shift-click option; 43 u8 option, u8 n, n strings: sub-options;
	 * 65 tradeable; 75 u16 textureId; 90/91 u16 male/female head model; 94 u16 category;
	 * 97 u16 noted item; 98 u16 note template; 100-109 u16 item, u16 count: stack variants;
	 * 139/140 u16 second pair item/template; 148/149 u16 placeholder item/template;
	 * 249 params (u8 n, n x (u8 1 for a string, u24 key, string or i32)).
	 */
	static void decodeField(Definition def, ByteBuffer2 buffer, int opcode, byte guard) {
		if (opcode == 1) {
			def.modelId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			def.name = buffer.readCStringRaw(1956675142);
		} else if (opcode == 3) {
			def.altText = buffer.readCStringRaw(1956675142);
		} else if (opcode == 4) {
			def.zoom = buffer.readUnsignedShort(0) * 2002936175;
		} else if (opcode == 5) {
			def.rotationX = buffer.readUnsignedShort(0) * -188803417;
		} else if (opcode == 6) {
			def.rotationY = buffer.readUnsignedShort(0);
		} else if (opcode == 7) {
			// The cast to short comes before the factor so the sign is kept: 65535 becomes -1.
			def.offsetX = (short) buffer.readUnsignedShort(0) * -81703711;
		} else if (opcode == 8) {
			def.offsetY = (short) buffer.readUnsignedShort(0) * 248058297;
		} else if (opcode == 9) {
			def.rotationZ = buffer.readUnsignedShort(0) * -1317279741;
		} else if (opcode == 11) {
			// A flag that carries no value bytes.
			def.stackable = 1 * 1789208379;
		} else if (opcode == 12) {
			def.price = buffer.readInt((byte) 0) * -701888047;
		} else if (opcode == 13) {
			def.slot = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -664969299;
		} else if (opcode == 14) {
			def.maleId = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -965399441;
		} else if (opcode == 15) {
			def.femaleId = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -299111921;
		} else if (opcode == 16) {
			def.hidden = true;
		} else if (opcode == 23 || opcode == 24) {
			// Both opcodes add to the same list, in the order they arrive.
			def.maleModels = append(def.maleModels, buffer.readUnsignedShort(0));
		} else if (opcode == 25 || opcode == 26) {
			def.femaleModels = append(def.femaleModels, buffer.readUnsignedShort(0));
		} else if (opcode >= 30 && opcode < 35) {
			def.groundActions[opcode - 30] = buffer.readCStringRaw(1956675142);
		} else if (opcode >= 35 && opcode < 40) {
			def.options[opcode - 35] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 40 || opcode == 41) {
			short[][] pairs = DataReader.readColorPairs(buffer);
			if (opcode == 40) {
				def.recolorFrom = pairs[0];
				def.recolorTo = pairs[1];
			} else {
				def.retextureFrom = pairs[0];
				def.retextureTo = pairs[1];
			}
		} else if (opcode == 42) {
			def.shiftClickIndex = buffer.readByte();
		} else if (opcode == 43) {
			int option = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			// The second byte gives the number of sub-options.
			String[] subOptions = new String[ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1)];
			for (int i = 0; i < subOptions.length; i++) {
				subOptions[i] = buffer.readCStringRaw(1956675142);
			}
			if (def.optionsTable == null) {
				// Made on first need with five rows, so an option byte of 5 or more makes the
				// store throw ArrayIndexOutOfBoundsException.
				def.optionsTable = new String[5][];
			}
			def.optionsTable[option] = subOptions;
		} else if (opcode == 65) {
			def.tradeable = true;
		} else if (opcode == 75) {
			def.textureId = buffer.readUnsignedShort(0) * 1209052661;
		} else if (opcode == 90) {
			def.maleHeads = append(def.maleHeads, buffer.readUnsignedShort(0));
		} else if (opcode == 91) {
			def.femaleHeads = append(def.femaleHeads, buffer.readUnsignedShort(0));
		} else if (opcode == 94) {
			def.category = buffer.readUnsignedShort(0);
		} else if (opcode == 97) {
			def.noteItem = buffer.readUnsignedShort(0) * -1075180809;
		} else if (opcode == 98) {
			def.noteTemplate = buffer.readUnsignedShort(0) * 126858883;
		} else if (opcode >= 100 && opcode < 110) {
			// Both arrays are made together on the first stack opcode, with ten slots, one for
			// each of opcodes 100 to 109.
			if (def.countObj == null) {
				def.countObj = new int[10];
				def.countCo = new int[10];
			}
			// Opcode 103 fills slot 3.
			def.countObj[opcode - 100] = buffer.readUnsignedShort(0);
			def.countCo[opcode - 100] = buffer.readUnsignedShort(0);
		} else if (opcode == 139) {
			def.secondaryItem = buffer.readUnsignedShort(0) * 796944587;
		} else if (opcode == 140) {
			def.secondaryTemplate = buffer.readUnsignedShort(0) * -1082625469;
		} else if (opcode == 148) {
			def.placeholderItem = buffer.readUnsignedShort(0) * 977092551;
		} else if (opcode == 149) {
			def.placeholderTemplate = buffer.readUnsignedShort(0) * -1644492203;
		} else if (opcode == 249) {
			def.hashTable = WorldUtil.readNodeList(buffer, def.hashTable);
		}
	}

	private static int[] append(int[] ids, int id) {
		// Copies into an array one longer: null gives {id}, and {4, 5} with 6 gives {4, 5, 6}.
		int[] grown = new int[ids == null ? 1 : ids.length + 1];
		if (ids != null) {
			System.arraycopy(ids, 0, grown, 0, ids.length);
		}
		grown[grown.length - 1] = id;
		return grown;
	}

	/**
	 * Drops a link whose template or item is this item itself, which the loader would otherwise
	 * follow into itself.
	 */
	void finish(int guard) {
		int self = this.id * 712507937;
		if (this.noteTemplate * 935512107 == self || this.noteItem * 982636231 == self) {
			this.noteTemplate = -1 * 126858883;
		}
		if (this.secondaryTemplate * -50468245 == self || this.secondaryItem * 751484131 == self) {
			this.secondaryTemplate = -1 * -1082625469;
		}
		if (this.placeholderTemplate * 803840765 == self || this.placeholderItem * 1333449207 == self) {
			this.placeholderTemplate = -1 * -1644492203;
		}
	}

	/** Makes this the noted form: the template's look, the item's name, category and price. */
	void makeNoted(Definition template, Definition item, int guard) {
		// The whole copy is handed to HttpMethod.copyState.
		HttpMethod.copyState(this, template, item);
	}

	/** Takes the template's look and everything else from the item; it does not stack. */
	void setSecondary(Definition template, Definition item, int guard) {
		this.copyLook(template);
		this.name = item.name;
		this.hidden = item.hidden;
		this.tradeable = item.tradeable;
		this.category = item.category;
		this.price = item.price;
		this.slot = item.slot;
		this.maleId = item.maleId;
		this.femaleId = item.femaleId;
		this.maleModels = item.maleModels;
		this.femaleModels = item.femaleModels;
		this.maleHeads = item.maleHeads;
		this.femaleHeads = item.femaleHeads;
		// The option arrays are cloned, so editing this form's options leaves the item's
		// untouched; the other arrays are shared references.
		this.groundActions = item.groundActions.clone();
		this.options = item.options.clone();
		this.optionsTable = item.optionsTable;
		this.hashTable = item.hashTable;
		// Forced to 0, so this form never stacks, whatever the item does.
		this.stackable = 0;
	}

	/** The placeholder: the template's look and stacking, the item's name; it is worth nothing. */
	void makePlaceholder(Definition template, Definition item, int guard) {
		this.copyLook(template);
		this.name = item.name;
		this.hidden = item.hidden;
		this.stackable = template.stackable;
		this.price = 0;
	}

	private void copyLook(Definition template) {
		this.modelId = template.modelId;
		this.zoom = template.zoom;
		this.rotationX = template.rotationX;
		this.rotationY = template.rotationY;
		this.rotationZ = template.rotationZ;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.retextureFrom = template.retextureFrom;
		this.retextureTo = template.retextureTo;
	}

	/** Lets go of the built inventory model. */
	void release() {
		modelCache.remove(this.id * 712507937);
	}

	NodeTable getParams() {
		return this.hashTable;
	}

	short[] getColorToReplace() {
		return this.recolorFrom;
	}

	int getShiftClickActionIndex() {
		return this.locate((byte) 0);
	}

	/** The inventory option a shift-click picks, or -1 for none. */
	int locate(byte guard) {
		// The index must be 0 to 4 and name a non-null option: an index of 2 with options[2] null
		// gives -1.
		if (this.shiftClickIndex >= 0 && this.shiftClickIndex < 5 && this.options[this.shiftClickIndex] != null) {
			return this.shiftClickIndex;
		}
		return -1;
	}

	int getInt(int key, int defaultValue, int guard) {
		return WorldUtil.getIntOrDefault(this.hashTable, key, defaultValue);
	}

	String getString(int key, String defaultValue, byte guard) {
		if (this.hashTable == null) {
			return defaultValue;
		}
		// Only string params can be read here, because the node is cast to Wrapper.
		Wrapper node = (Wrapper) this.hashTable.findNode(key);
		return node == null ? defaultValue : (String) node.value;
	}

	/** The search key of a table lookup: the int the script gave. */
	static Object resolveKey(int value, byte guard) {
		return Integer.valueOf(value);
	}

	/** The definition to show for a stack of count, or this one. */
	Definition getStackVariant(int count, int guard) {
		// Only stacks larger than one can switch. The loop keeps the last slot whose threshold the
		// count reaches: with thresholds 2, 5 and 10 in slots 0 to 2 and a count of 7, slot 1's
		// item is shown.
		if (this.countObj != null && count > 1) {
			int variant = -1;
			for (int i = 0; i < 10; i++) {
				if (this.countObj[i] != 0 && count >= this.countCo[i]) {
					variant = this.countObj[i];
				}
			}
			if (variant != -1) {
				return SpotType.loadDefinition(variant, -2017878162);
			}
		}
		return this;
	}

	/** The lit inventory model, or null while its model file is not there. */
	ModelData toModel(int count, int guard) {
		Definition variant = this.getStackVariant(count, guard);
		if (variant != this) {
			// The variant is built with a count of 1 so it cannot switch again, and its model is
			// cached under its own id.
			return variant.toModel(1, guard);
		}
		ModelData model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, this.id * 712507937);
		if (model != null) {
			return model;
		}
		ModelBuilder builder = ModelBuilder.load(AuthScheme.registry, this.modelId, 0);
		if (builder == null) {
			return null;
		}
		this.paint(builder, null);
		// Inventory models are lit with fixed values, unlike NPC models, whose lighting is shifted
		// by ambient and contrast.
		model = builder.toModel(64, 768, -50, -10, -50);
		modelCache.put(model, this.id * 712507937);
		return model;
	}

	/** Applies the item's recolours and retextures, with an override set replacing the targets. */
	private void paint(ModelBuilder builder, AltState override) {
		if (this.recolorFrom != null) {
			short[] to = override != null && override.replacementColors != null ? override.replacementColors : this.recolorTo;
			for (int i = 0; i < this.recolorFrom.length && i < to.length; i++) {
				builder.recolor(this.recolorFrom[i], to[i]);
			}
		}
		if (this.retextureFrom != null) {
			short[] to = override != null && override.replacementTextures != null ? override.replacementTextures : this.retextureTo;
			for (int i = 0; i < this.retextureFrom.length && i < to.length; i++) {
				builder.retexture(this.retextureFrom[i], to[i]);
			}
		}
	}

	private static boolean loaded(int[] models) {
		if (models != null) {
			for (int model : models) {
				// Asks the registry about each part and stops at the first that is not ready; a
				// null list counts as loaded.
				if (!AuthScheme.registry.requestLoad(model, 0, 0)) {
					return false;
				}
			}
		}
		return true;
	}

	private ModelBuilder build(int[] models, AltState override) {
		if (models == null) {
			return null;
		}
		ModelBuilder[] parts = new ModelBuilder[models.length];
		for (int i = 0; i < models.length; i++) {
			parts[i] = ModelBuilder.load(AuthScheme.registry, models[i], 0);
		}
		// A single part is used directly, with no merge.
		ModelBuilder builder = models.length == 1 ? parts[0] : new ModelBuilder(parts, parts.length);
		if (builder != null) {
			this.paint(builder, override);
		}
		return builder;
	}

	/** True once the worn models for the gender (1 female) are loaded. */
	static boolean matchesSlot(Definition def, int gender, AltState override, int guard) {
		// Gender 1 picks the female list; any other value picks the male list.
		return loaded(gender == 1 ? def.femaleModels : def.maleModels);
	}

	/** The worn model for the gender, or null when the item has none. */
	ModelBuilder buildKitModelAlt(int gender, AltState override, int guard) {
		return this.build(gender == 1 ? this.femaleModels : this.maleModels, override);
	}

	/** True once the chat-head models for the gender are loaded. */
	boolean isReadyFor(int gender, AltState override, int guard) {
		return loaded(gender == 1 ? this.femaleHeads : this.maleHeads);
	}

	/** The chat-head model for the gender, or null when the item has none. */
	ModelBuilder buildKitModel(int gender, AltState override, int guard) {
		return this.build(gender == 1 ? this.femaleHeads : this.maleHeads, override);
	}
}
