/*
 * Holds two compile-time constants, which Java inlines into the classes that read them.
 */
package unnamed;

/**
 * What a members-only item keeps of its name and category when a free world strips it
 * (SpotType.loadDefinition).
 */
public class DefinitionDefaults {
	static final String nameSuffix = " (members)";
	static final int defaultCategory = -1;
}
