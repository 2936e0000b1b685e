/*
 * Saves a visitor login for the tab tests. It signs in through StandIn, changes two fields, and
 * writes the login back with LoginManager.
 */
package com.wellenix.main.fragment;

import com.wellenix.StandIn;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The main screen's part for its tabs: a visitor's login. */
public final class TabSteps {
    /**
     * Private constructor, because the class offers only static steps.
     */
    private TabSteps() {
    }

    /** Signs the seeded resident in as a visitor (not yet verified as an owner), with this relation (nexus) to the room. */
    public static void signInAsVisitor(boolean visitor, String nexus) throws IOException {
        // Starts from the seeded resident's login, so every other field stays filled.
        LoginInfoBean login = StandIn.signIn();
        login.setIsVisitor(String.valueOf(visitor));
        login.setNexus(nexus);
        // Saved back once both fields are set. The tab tests host their fragment only after this
        // call returns.
        LoginManager.setLoginInfoSaveObject(login, RuntimeEnvironment.getApplication());
    }
}
