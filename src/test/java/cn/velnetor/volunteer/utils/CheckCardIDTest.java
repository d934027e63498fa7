/*
 * Checks CheckCardID.isIDCard on 18-character ID numbers that differ only in the check character
 * or the birth-date digits.
 */
package cn.velnetor.volunteer.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckCardIDTest {

    @Test
    public void needsAPastBirthDateAndTheRightCheckCharacter() {
        assertTrue(CheckCardID.isIDCard("11010519491231002X"));
        // A lower-case check character x is accepted like X.
        assertTrue(CheckCardID.isIDCard("11010519491231002x"));
        // The same digits as the first number, but with 1 in place of X, fail the check.
        assertFalse(CheckCardID.isIDCard("110105194912310021"));
        // Birth-date digits 19491302 give month 13.
        assertFalse(CheckCardID.isIDCard("110105194913023102"));
        // Birth date 20991231 lies in the future.
        assertFalse(CheckCardID.isIDCard("110105209912310029"));
    }
}
