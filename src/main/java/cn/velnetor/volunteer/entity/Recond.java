/*
 * Holds an int count and a list named recond; nothing ties count to that list's size.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class Recond {
    private int count;
    private List<String> recond;

    public int getCount() {
        return count;
    }

    public List<String> getRecond() {
        return recond;
    }
}
