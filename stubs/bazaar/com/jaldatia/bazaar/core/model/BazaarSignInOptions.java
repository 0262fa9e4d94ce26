// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarSignInOptions (plain stand-in, not the
// real SDK): holds the sign-in option its Builder was given.
package com.jaldatia.bazaar.core.model;

/**
 * What a sign-in asks Bazaar for.
 */
public final class BazaarSignInOptions {
    private final SignInOption signInOption;

    private BazaarSignInOptions(SignInOption signInOption) {
        this.signInOption = signInOption;
    }

    public SignInOption getSignInOption() {
        return signInOption;
    }

    public static final class Builder {
        private final SignInOption signInOption;

        public Builder(SignInOption signInOption) {
            this.signInOption = signInOption;
        }

        public BazaarSignInOptions build() {
            return new BazaarSignInOptions(signInOption);
        }
    }
}
