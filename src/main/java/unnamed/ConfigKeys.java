package unnamed;

/**
 * Holds the last tag entered, which CharSequenceBytes checks together with FlagSetting.labelB.
 */
public class ConfigKeys {

	static String lastTag;

	ConfigKeys() {
	}
}
