/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.transsion.common.view;

public interface PickerCallback {
}
