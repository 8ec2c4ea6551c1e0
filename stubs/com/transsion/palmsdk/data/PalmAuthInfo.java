// Stand-in for the account SDK's token/auth-code base type (com.transsion.palmsdk.data, not served).
package com.transsion.palmsdk.data;

import java.io.Serializable;

public abstract class PalmAuthInfo implements Serializable {
}
