/*
 * Defines a serializable lookup from a modification key to an Option. An Option holds an id plus
 * either display text or an integer code, depending on which constructor built it.
 */
package com.jalmetro.common.common.modification;

import java.io.Serializable;

public interface ModificationSource  extends Serializable {

    Option find(String modificationKey);


    final class Option implements Serializable{
        int id;
        String text;
        int code;

        public Option(int id,String text){
            this.id = id;
            this.text = text;

        }

        public Option(int id,int code){
            this.id = id;
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }
}
