/*
 * Plain data for one user entry, plus need, which works out a remaining count.
 */
package com.eltavo.teacher.app.model;

public class MixedUserBean {
    public int number;
    public String nickname;
    public String key;
    public String portrait;
    public String id;

    //还差多少人
    public int need(int assem){
        // An assem of 0 gives 0; otherwise the difference, so assem 5 and number 3 give 2.
        if(assem == 0){
            return 0;
        }else{
            return assem - number;
        }
    }
}
