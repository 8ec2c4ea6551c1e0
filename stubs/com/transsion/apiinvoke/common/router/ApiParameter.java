// Stands in for the maker's api-invoke SDK parameter descriptor: a parameter's name and type.
package com.transsion.apiinvoke.common.router;

import java.io.Serializable;

public class ApiParameter implements Serializable {
    public String name;
    public String type;
}
