/*
 * Keeps a single Attachment reference that reset clears to null.
 */
package unnamed;

/**
 * Holds at most one Attachment.
 */
public class AttachmentHolder {

	Attachment attachment;

	/**
	 * Drops the attachment.
	 */
	void reset() {
		this.attachment = null;
	}
}
