/*
 * A plain record of one health bar update; other code fills and reads its four fields.
 */
package unnamed;

/**
 * One update of a health bar, as drawn by InputSampler: the bar moves from its end width to its
 * offset width over length cycles from the start cycle. All four are stored scaled; read them as
 * start * -1588378783, offset * -725240035, length * 671594577 and end * -315406619.
 */
public class DirectionalLink extends LinkNode2 {

	int start;
	int offset;
	int length;
	int end;
}
