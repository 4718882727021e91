/*
 * Starts the certification page without logging in and checks that its title bar reads 我的认证.
 */
package com.brivotor.activity.person;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineAuthorActivityTest extends MinePagesTestBase {

    @Test
    public void theCertificationPageShowsItsTitle() {
        MineAuthorActivity author = start(MineAuthorActivity.class);
        assertEquals("我的认证", text(author, R.id.com_title));
    }
}
