package com.jalmetro.common.common.utils.uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class UriParser {

    private URI uri = null;
    private String scheme = null;

    public UriParser (String urlString) {
        this.uri = null;
        this.scheme = null;

        // Only null or empty input throws. A syntax error is just printed and leaves uri and
        // scheme null.
        if ("".equals(urlString) || null == urlString) {
            throw new RuntimeException("parameter is not null");
        }

        try {
            this.uri = new URI(urlString);
            this.parseUri();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
    }

    private void parseUri () {
        parseScheme();
    }

    private void parseScheme () {
        this.scheme = this.uri.getScheme();
    }

    public String getScheme () {
        return scheme;
    }

    /**
     * Needs a parsed uri with a query. A pair without "=" or with nothing after it maps to an empty
     * value, and a value keeps any further "=". For a repeated key, the last pair wins.
     */
    public Map<String, String> getQueryParams () {
        String qs = uri.getQuery();
        String[] splits = qs.split("&");
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (String split : splits) {
            String[] keyVal = split.split("=", 2);
            paramsMap.put(keyVal[0], keyVal.length > 1 ? keyVal[1] : "");
        }
        return paramsMap;
    }

    public String getAuthority () {
        return uri.getAuthority();
    }
}
