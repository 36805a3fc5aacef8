/* Stand-in for the platform's token helper: HMAC-SHA256 tokens signed with the secret in system property report.jwt.secret. */
package com.fr.security;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;

public class JwtUtils {

    private static final String DEFAULT_SECRET = "report-server-secret";

    private static Algorithm algorithm() {
        return Algorithm.HMAC256(System.getProperty("report.jwt.secret", DEFAULT_SECRET));
    }

    public static String createJWT(String subject) {
        return JWT.create().withSubject(subject).sign(algorithm());
    }

    /** Throws a JWTVerificationException when the token is missing, malformed or not signed with the secret. */
    public static DecodedJWT parseJWT(String token) {
        if (token == null) {
            throw new JWTVerificationException("no token");
        }
        return JWT.require(algorithm()).build().verify(token);
    }
}
