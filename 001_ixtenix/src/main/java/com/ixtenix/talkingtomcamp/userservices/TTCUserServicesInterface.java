package com.ixtenix.talkingtomcamp.userservices;

import android.content.Intent;

/**
 * The sign-in services the engine calls. isUserLoggedIn answers 1 for logged in, 0 for logged out.
 * The activity hands on its results through onActivityResult.
 */
public interface TTCUserServicesInterface {
    void userLogin();

    void userLogout();

    int isUserLoggedIn();

    void gameAuth();

    void onActivityResult(int request, int response, Intent data);
}
