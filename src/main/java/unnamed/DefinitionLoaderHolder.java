/*
 * Keeps one static loader slot, null until some loading stage assigns it.
 */
package unnamed;

/**
 * The defaults archive, opened by the loading stages.
 */
public class DefinitionLoaderHolder {

	static ResourceLoader2 definitionLoader;

	DefinitionLoaderHolder() {
	}
}
