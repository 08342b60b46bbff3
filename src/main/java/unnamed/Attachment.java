package unnamed;

/**
 * Something held by an AttachmentHolder.
 */
public class Attachment {
}
