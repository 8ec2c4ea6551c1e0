/*
 * Declares a final class implementing appcompat's j_2, with no members of its own.
 */
package menu2;

import androidx.appcompat.view.menu.j_2;

public final class MenuHandler implements j_2 {
}
