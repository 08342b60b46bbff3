/*
 * Declares byte, open and close callbacks plus a static id helper.
 */
package unnamed;

public interface Listener2 {

	void onByte(byte value);

	void onOpen();

	void onClose();
	
	static int checkId(Renderer obj) {
		if(obj == null) {
			obj.getId();
		}
		
		return 0;
	}

}
