package com.fenmeria.print;

import java.util.Objects;

/**
 * This class is a model of the structure for fields in template; the model
 * is used to convert the string for a better understanding.
 */
public class Field {
    
    private int id;
    private String table; 
    private String name;
    private String title;
    
    /**
     * No argument is checked, so any of them may be null.
     */
    public Field(int id, String table, String name, String title){
        this.id = id;
        this.table = table;
        this.name = name;
        this.title = title;        
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Returns the title, so any display built on toString shows the title rather than the name; a
     * null title gives null.
     */
    @Override
    public String toString(){
        return getTitle();
    }

    /**
     * Fields are equal when their id and table are: a language change rebuilds the field lists
     * with new objects, and a shape's field must still be found in them.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Field && id == ((Field) o).id && Objects.equals(table, ((Field) o).table);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, table);
    }
    
}
