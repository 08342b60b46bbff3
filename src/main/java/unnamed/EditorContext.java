package unnamed;

/**
 * What a text field's editor stands for besides its text (StringJoiner.context); AuthScheme
 * hands it out for the login components. Nothing in the client fills it in.
 */
public class EditorContext {
}
