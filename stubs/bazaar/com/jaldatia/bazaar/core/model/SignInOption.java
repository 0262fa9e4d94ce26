// Stand-in for the com.jaldatia.bazaar sign-in SDK's SignInOption (plain stand-in, not the real
// SDK): only the option the app uses.
package com.jaldatia.bazaar.core.model;

/**
 * Kinds of Bazaar sign-in.
 */
public enum SignInOption {
    DEFAULT_SIGN_IN
}
