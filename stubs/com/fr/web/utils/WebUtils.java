/* Stand-in for the platform's web helpers: request parameters, client address and class-path pages. */
package com.fr.web.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {

    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        return req.getParameter(name);
    }

    /** Every request parameter with its first value. */
    public static Map<String, Object> parameters4SessionIDInfor(HttpServletRequest req) {
        Map<String, Object> map = new HashMap<String, Object>();
        Enumeration<String> names = req.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            map.put(name, req.getParameter(name));
        }
        return map;
    }

    /** The first address of X-Forwarded-For when a proxy set it, else the peer address. */
    public static String getIpAddr(HttpServletRequest req) {
        String forwarded = req.getHeader("X-Forwarded-For");
        if (forwarded != null && forwarded.trim().length() > 0 && !"unknown".equalsIgnoreCase(forwarded.trim())) {
            return forwarded.split(",")[0].trim();
        }
        return req.getRemoteAddr();
    }

    /** Writes the class-path resource at path to the response as an HTML page. */
    public static void dealWithTemplate(String path, HttpServletResponse res) throws IOException {
        InputStream in = WebUtils.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                page.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        res.setContentType("text/html;charset=UTF-8");
        res.setContentLength(page.size());
        res.getOutputStream().write(page.toByteArray());
        res.flushBuffer();
    }
}
