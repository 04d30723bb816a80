// Stand-in for the Facebook SDK: a successful login; the token is then the current one.
package com.facebook.login;

/**
 * Empty, unlike the SDK's, which holds the new access token.
 */
public class LoginResult {
}
