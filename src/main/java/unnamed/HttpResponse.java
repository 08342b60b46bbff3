/*
 * A value holder whose only instance state is the error message, fixed at construction;
 * defaultBody is a separate static shared across the client.
 */
package unnamed;

/**
 * The reply a RestRequest yields. One made from a message stands for a request that failed with
 * that message.
 */
public class HttpResponse {

	/**
	 * The address of the world picked on the login screen (LoginScreen.applyLoginState), which the
	 * game connection is opened to.
	 */
	static String defaultBody;

	final String errorMessage;

	HttpResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
