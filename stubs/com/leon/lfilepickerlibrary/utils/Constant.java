// Stand-in for com.leon.lfilepickerlibrary (utils.Constant): the result key under which the
// picked file paths come back, as an ArrayList<String>.
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    public static final String RESULT_INFO = "paths";
}
