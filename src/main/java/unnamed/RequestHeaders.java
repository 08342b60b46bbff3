/*
 * Collects HTTP request header name/value pairs in one map and copies them onto an
 * HttpsURLConnection through setRequestProperty. A second map keeps a weight per ContentEncoding;
 * every weight change clamps the weight into 0..1 and rebuilds the Accept header from that map,
 * sorted by FloatEntryComparator. The Authorization helpers format "scheme token" and store it
 * through putHeader, while the Content-Type helpers write the encoding name directly. Methods
 * taking an int or byte guard rethrow any RuntimeException through ClientScript.wrapException with
 * a short tag, and some of them check the guard against a fixed bound before doing their work.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {

    /**
     * Writes q values with at most two fraction digits; since it is built with the default locale,
     * the decimal separator follows that locale.
     */
    final DecimalFormat qualityFormat;

    /**
     * Raw map of header name to value; values are cast to String when copied onto a connection,
     * and a HashMap gives no fixed write order.
     */
    final Map headers;

    /**
     * ContentEncoding to clamped Float weight; it is the only source of the Accept header, and an
     * empty map means Accept is absent.
     */
    final Map encodingWeights;

    static final String acceptHeader = "Accept";

    /**
     * Copies each entry onto the connection, replacing any earlier value under the same key; with
     * a guard at or above -1375912885 it returns on the first entry and writes nothing.
     */
    public void applyHeaders(HttpsURLConnection connection, int guard) {
        try {
            Iterator iterator = headers.entrySet().iterator();

            while (iterator.hasNext()) {
                if (guard >= -1375912885) {
                    return;
                }

                Map.Entry entry = (Map.Entry) iterator.next();
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ab(" + ')');
        }
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits show up in later writes to a
     * connection.
     */
    public Map getHeaders(int guard) {
        try {
            return headers;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ay(" + ')');
        }
    }

    /**
     * Sets Authorization to the BEARER scheme name, a space and the token, replacing any earlier
     * Authorization value.
     */
    public void setBearerAuth(String token) {
        this.setAuthorizationHeader(AuthScheme.BEARER, token, 1838269785);
    }

    /**
     * Null or empty names are ignored rather than treated as keys.
     */
    public void removeHeader(String name) {
        if (name != null && !name.isEmpty()) {
            headers.remove(name);
        }
    }

    public RequestHeaders() {
        headers = new HashMap();
        encodingWeights = new HashMap();
        qualityFormat = new DecimalFormat();
        qualityFormat.setMaximumFractionDigits(2);
    }

    public void setBasicAuth(String token, byte guard) {
        try {
            this.setAuthorizationHeader(AuthScheme.BASIC, token, 1838269785);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ao(" + ')');
        }
    }

    /**
     * Clamps before storing, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0, then rebuilds Accept so it
     * matches encodingWeights after every call; storing an encoding again replaces its weight.
     */
    void setWeight(ContentEncoding encoding, float weight, int guard) {
        try {
            encodingWeights.put(encoding, Math.max(0.0F, Math.min(1.0F, weight)));
            this.updateAcceptHeader((byte) 49);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ae(" + ')');
        }
    }

    public void removeContentType(int guard) {
        try {
            headers.remove("Content-Type");
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.aa(" + ')');
        }
    }

    /**
     * A null value is stored as "", and null or empty names are skipped; the guard must be below
     * -133353679 (e.g. -600014324 from setAuthorizationHeader), or a non-null name makes it return
     * without storing.
     */
    public void putHeader(String name, String value, int guard) {
        try {
            if (null != name) {
                if (guard >= -133353679) {
                    return;
                }

                if (!name.isEmpty()) {
                    if (guard >= -133353679) {
                        throw new IllegalStateException();
                    }

                    final Map target = headers;

                    Object headerValue;
                    if (null != value) {
                        if (guard >= -133353679) {
                            throw new IllegalStateException();
                        }

                        headerValue = value;
                    } else {
                        headerValue = "";
                    }

                    // HashMap keys are case-sensitive, so "accept" and "Accept" would be two
                    // separate entries.
                    target.put(name, headerValue);
                }
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.au(" + ')');
        }
    }

    /**
     * Removing Accept first ensures an emptied weight map leaves no stale header; the guard passed
     * on is not -1141638279, so buildAcceptValue does not throw.
     */
    void updateAcceptHeader(byte guard) {
        try {
            headers.remove("Accept");
            if (!encodingWeights.isEmpty()) {
                headers.put("Accept", this.buildAcceptValue(1896958839));
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ax(" + ')');
        }
    }

    public static void enableEncodingOf(RequestHeaders requestHeaders, ContentEncoding encoding, int guard) {
        if (requestHeaders == null) {
            requestHeaders.enableEncodingWith(encoding, guard);
            return;
        }
        // Weight 1.0 puts the encoding in Accept with no q parameter.
        try {
            requestHeaders.setWeight(encoding, 1.0F, 1433622393);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.as(" + ')');
        }
    }

    /**
     * For example, a scheme name S and token abc give "S abc"; a null token is formatted as the
     * text null by String.format.
     */
    void setAuthorizationHeader(AuthScheme scheme, String token, int guard) {
        try {
            this.putHeader("Authorization", String.format("%s %s", scheme.describeName(-1752550517), token), -600014324);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ah(" + ')');
        }
    }

    /**
     * Same copy as applyHeaders but with no guard check; a non-String value would throw
     * ClassCastException here.
     */
    public void applyHeadersTo(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }

    }

    /**
     * For a non-null name, flag must be above 16 or an IllegalStateException is thrown and
     * rewrapped; null names are ignored whatever the flag.
     */
    public void removeHeaderWithFlag(String name, byte flag) {
        try {
            if (name != null) {
                if (flag <= 16) {
                    throw new IllegalStateException();
                }

                if (!name.isEmpty()) {
                    headers.remove(name);
                }
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ad(" + ')');
        }
    }

    /**
     * Same copy as applyHeadersTo.
     */
    public void copyHeaders(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }

    }

    /**
     * Same copy as applyHeadersTo.
     */
    public void setHeaders(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }

    }

    /**
     * Returns the same live map as getHeaders(int).
     */
    public Map getHeaders() {
        return headers;
    }

    /**
     * Same rule as removeHeader: null or empty names are ignored.
     */
    public void removeHeaderByName(String name) {
        if (name != null && !name.isEmpty()) {
            headers.remove(name);
        }
    }

    /**
     * Writes straight into the map, skipping putHeader's name and value checks, and leaves
     * encodingWeights and Accept untouched.
     */
    public void setContentTypeHeader(ContentEncoding encoding, byte guard) {
        try {
            this.headers.put("Content-Type", encoding.getEncodingName(-1802121367));
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.af(" + ')');
        }
    }

    /**
     * Its guard -2043007118 is below putHeader's bound, so the header is stored.
     */
    void applyAuthorization(AuthScheme scheme, String token) {
        this.putHeader("Authorization", String.format("%s %s", scheme.describeName(-1752550517), token), -2043007118);
    }

    /**
     * Its guard -603092854 is also below putHeader's bound, so the header is stored.
     */
    void applyAuthorizationValue(AuthScheme scheme, String token) {
        this.putHeader("Authorization", String.format("%s %s", scheme.describeName(-1752550517), token), -603092854);
    }

    public void setBearerAuthToken(String token) {
        this.setAuthorizationHeader(AuthScheme.BEARER, token, 1838269785);
    }

    /**
     * Same as setBearerAuth, with any RuntimeException rewrapped.
     */
    public void setBearerAuthWithFlag(String token, int guard) {
        try {
            this.setAuthorizationHeader(AuthScheme.BEARER, token, 1838269785);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ac(" + ')');
        }
    }

    /**
     * Sets Authorization using the BASIC scheme's name.
     */
    public void setBasicAuthToken(String token) {
        this.setAuthorizationHeader(AuthScheme.BASIC, token, 1838269785);
    }

    /**
     * Same direct Content-Type write as setContentTypeHeader.
     */
    public void setContentType(ContentEncoding encoding) {
        this.headers.put("Content-Type", encoding.getEncodingName(1516277352));
    }

    public void setContentTypeFrom(ContentEncoding encoding) {
        this.headers.put("Content-Type", encoding.getEncodingName(191521556));
    }

    public void removeContentTypeHeader() {
        this.headers.remove("Content-Type");
    }

    /**
     * Static form of updateAcceptHeader; requestHeaders must not be null.
     */
    public static void resetAcceptHeader(RequestHeaders requestHeaders) {
        requestHeaders.headers.remove("Accept");
        if (!requestHeaders.encodingWeights.isEmpty()) {
            requestHeaders.headers.put("Accept", requestHeaders.buildAcceptValue(1596564210));
        }
    }

    public void clearContentType() {
        this.headers.remove("Content-Type");
    }

    /**
     * Gives the encoding full weight through setWeight, which also rebuilds Accept.
     */
    public void enableEncoding(ContentEncoding encoding) {
        this.setWeight(encoding, 1.0F, 1016266141);
    }

    public void enableEncodingOnly(ContentEncoding encoding) {
        this.setWeight(encoding, 1.0F, 175947539);
    }

    public void writeHeaders(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }

    }

    // Joins the weighted encodings, appending ";q=" for weights below 1
    String buildAcceptValue(int guard) {
        try {
            // Entries are copied into a list because a HashMap has no order; FloatEntryComparator
            // decides the order of encodings in the header.
            List entries = new ArrayList(encodingWeights.entrySet());
            Collections.sort(entries, new FloatEntryComparator(this));
            StringBuilder builder = new StringBuilder();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                // The guard must not be -1141638279 while entries remain; with an empty map the
                // loop never runs and the result is "".
                if (guard == -1141638279) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry) iterator.next();
                // The comma goes only between entries, so the result has no leading or trailing
                // comma.
                if (builder.length() > 0) {
                    if (guard == -1141638279) {
                        throw new IllegalStateException();
                    }

                    builder.append(",");
                }

                builder.append(((ContentEncoding) entry.getKey()).getEncodingName(-1892101353));
                float weight = (Float) entry.getValue();
                // Weight 1.0 is the HTTP default q, so it is left out; e.g. A at 1.0 and B at 0.5
                // give "A,B;q=0.5" when A sorts first.
                if (weight < 1.0F) {
                    if (guard == -1141638279) {
                        throw new IllegalStateException();
                    }

                    // Two-digit formatting turns 0.333 into "0.33" and 0.0 into "0".
                    final String quality = qualityFormat.format(weight);

                    builder.append(";q=").append(quality);
                }
            }

            return builder.toString();
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.ai(" + ')');
        }
    }

    void setWeightValue(ContentEncoding contentEncoding, float weight) {
        encodingWeights.put(contentEncoding, Math.max(0.0F, Math.min(1.0F, weight)));
        this.updateAcceptHeader((byte) 14);
    }

    void setWeightFloat(ContentEncoding contentEncoding, float weight) {
        this.encodingWeights.put(contentEncoding, Math.max(0.0F, Math.min(1.0F, weight)));
        this.updateAcceptHeader((byte) 96);
    }

    public void enableEncodingDefault(ContentEncoding encoding) {
        this.setWeight(encoding, 1.0F, 1794373538);
    }

    /**
     * Same steps as buildAcceptValue without any guard checks.
     */
    String buildAcceptValueText() {
        List entries = new ArrayList(this.encodingWeights.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append(",");
            }

            builder.append(((ContentEncoding) entry.getKey()).getEncodingName(2140048567));
            float weight = (Float) entry.getValue();
            if (weight < 1.0F) {
                String quality = this.qualityFormat.format(weight);
                builder.append(";q=").append(quality);
            }
        }

        return builder.toString();
    }

    /**
     * Static form of the same join; requestHeaders must not be null.
     */
    public static String buildAcceptValueOf(RequestHeaders requestHeaders) {
        List entries = new ArrayList(requestHeaders.encodingWeights.entrySet());
        Collections.sort(entries, new FloatEntryComparator(requestHeaders));
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append(",");
            }

            builder.append(((ContentEncoding) entry.getKey()).getEncodingName(1735932249));
            float weight = (Float) entry.getValue();
            if (weight < 1.0F) {
                String quality = requestHeaders.qualityFormat.format(weight);
                builder.append(";q=").append(quality);
            }
        }

        return builder.toString();
    }

    /**
     * Same join as buildAcceptValueText.
     */
    String buildAcceptValueList() {
        List entries = new ArrayList(this.encodingWeights.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append(",");
            }

            builder.append(((ContentEncoding) entry.getKey()).getEncodingName(-69811255));
            float weight = (Float) entry.getValue();
            if (weight < 1.0F) {
                String quality = this.qualityFormat.format(weight);
                builder.append(";q=").append(quality);
            }
        }

        return builder.toString();
    }

    /**
     * Gives the encoding weight 1.0 through setWeight and rewraps any RuntimeException.
     */
    public void enableEncodingWith(ContentEncoding encoding, int guard) {
        try {
            setWeight(encoding, 1.0F, 1433622393);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "sf.as(" + ')');
        }
    }
}
