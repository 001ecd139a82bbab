/*
 * Serializable tree made of a workflow name and package with a list of fields. Each field carries
 * its type, display and data names, visible, editable and required flags, format, value and
 * comments. myclone copies the whole tree by serializing it to memory and reading it back.
 */
package com.belralin.constructer2.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class NewFlowButtonStatusBean implements Serializable{
    public String workflowName;
    public String workflowPackage;
    public List<FieldBean> fields;

    /**
     * FieldBean and Comment must stay Serializable. If either is not, writeObject in myclone
     * throws an IOException and the copy comes back null.
     */
    public static class FieldBean implements Serializable{
        public String DefaultValue;
        public String Type;
        public String DisplayName;
        public String DataFieldName;
        public boolean Visible;
        public boolean Editable;
        public boolean Required;
        public String DataFormatString;
        public String Value;
        public List<Comment> Comments;

        public FieldBean(String name,String value) {
            DataFieldName = name;
            Value = value;
        }
    }

    public static class Comment implements Serializable{
        public String UserName;
        public String Text;
        public String SignTime;

        public Comment(String text, String userName, String signTime) {
            Text=text;
            UserName=userName;
            SignTime=signTime;
        }
    }

    /**
     * Deep copy: the whole graph, down to each field and comment list, is written to a byte array
     * and read back as new objects, so edits to the copy leave this one untouched. Returns null if
     * writing or reading fails, since both exceptions are only printed.
     */
    public NewFlowButtonStatusBean myclone() {
        NewFlowButtonStatusBean clone = null;
        //将对象写到流里
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            //从流里读出来
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            clone = (NewFlowButtonStatusBean) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
