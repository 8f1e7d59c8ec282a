/*
 * Base for objects that store themselves as one line of text and notify a listener when they
 * change. Save(int) is the single exit point: when autoSave is on, it first calls the OnDataChange
 * listener, then writes toString to fileName if one is set. Reflection pushes both the flag and
 * the listener down to nested writeable fields and their ArrayLists, so a whole object tree can be
 * muted during bulk copies and wired to report changes to its owner.
 */
package com.telsazo.dndutils.base;

import com.enofir.utils.files.EnoFiles;
import com.enofir.utils.files.LineFile;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.codehaus.jettison.json.JSONObject;

public abstract class BaseWriteable extends BaseObject {
    protected static final int REASON_UNDEFINED = 0;

    protected String fileName;
    protected String fileNameTmp;
    protected OnDataChange onDataChange;
    /**
     * Master switch checked by Save(int) and the Can* helpers; while false, changes are neither
     * stored nor reported.
     */
    protected boolean autoSave;

    public BaseWriteable() { this(null,null,null); }

    public BaseWriteable(OnDataChange onDataChange) {
        this(null,null, onDataChange);
    }

    public BaseWriteable(String fileName) {
        this(fileName, null,null);
    }

    public BaseWriteable(String fileName, String fileNameTmp) {
        this(fileName, fileNameTmp,null);
    }

    public BaseWriteable(String fileName, OnDataChange onDataChange) {
        // Unlike the other short constructors, this one stores an empty string, not null, as the
        // temporary file name.
        this(fileName,"", onDataChange);
    }

    public BaseWriteable(String fileName, String fileNameTmp, OnDataChange onDataChange) {
        this.fileName = fileName;
        this.fileNameTmp = fileNameTmp;
        this.onDataChange = onDataChange;
        autoSave = true;
    }

    protected boolean CanInform(){
        if(autoSave && onDataChange != null) {
            return true;
        }
        return false;
    }

    protected boolean CanSave(){
        if(autoSave && fileName != null && !fileName.isEmpty()) {
            return true;
        }
        return false;
    }

    protected boolean CanSaveOrInform(){
        if(autoSave && ((fileName != null && !fileName.isEmpty()) || onDataChange != null)) {
            return true;
        }
        return false;
    }

    protected BaseWriteable Save(){
        return Save(REASON_UNDEFINED);
    }

    @Override
    public void Reset(){
        // The flag is set to true afterwards even if it was false before, and only this object's
        // flag is touched, not nested fields.
        autoSave = false;
        super.Reset();
        autoSave = true;
    }

    @Override
    public void Set(BaseObject src){
        autoSave = false;
        super.Set(src);
        autoSave = true;
    }

    @Override
    public void fromJSON(JSONObject obj){
        autoSave = false;
        super.fromJSON(obj);
        autoSave = true;
    }

    /**
     * The listener is called before the file is written, and both steps need autoSave; an object
     * with no listener and no file name does nothing.
     */
    protected BaseWriteable Save(int reason){
        if(autoSave){
            if(onDataChange != null) {
                onDataChange.onDataChange(reason);
                System.out.println(new StringBuilder("Informed: ").append(this.toString()));
            }

            if (fileName != null && !fileName.isEmpty()) {
                LineFile.WriteFile(fileName, this.toString());
                System.out.println(new StringBuilder("Saved: ").append(this.toString()));
            }
        }
        return this;
    }

    /**
     * Reads a single record from the file and hands it to fromJSON; nothing happens when the file
     * is absent.
     */
    protected void Load(){
        if (EnoFiles.Exists(fileName)){
            fromJSON(LineFile.ReadRecord(fileName));
        }

    }

    public void setAutoSave(boolean autoSave){
        this.autoSave = autoSave;

        // Propagate the flag to nested writeable fields and lists of them
        Field[] fields = getAllFields();
        for(Field field: fields){
            try {
                int modifiers = field.getModifiers();
                // Static and final fields are skipped. Among the others, only non-null writeable
                // values and ArrayLists whose declared element type is writeable are visited, each
                // taking the same flag recursively.
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)){
                    boolean accesible = field.isAccessible();
                    field.setAccessible(true);
                    if (field.get(this) != null) {
                        Class<?> fieldType = field.getType();
                        if (BaseWriteable.class.isAssignableFrom(field.getType())) {
                            BaseWriteable object = (BaseWriteable) field.get(this);
                            object.setAutoSave(autoSave);
                        }
                        else if (fieldType == ArrayList.class){
                            ParameterizedType pt = (ParameterizedType) field.getGenericType();
                            Type typeElement = pt.getActualTypeArguments()[0];

                            if (BaseWriteable.class.isAssignableFrom((Class<?>) typeElement)) {
                                ArrayList<BaseWriteable> arrList = (ArrayList<BaseWriteable>) field.get(this);
                                if (arrList.size() > 0){
                                    for (int j = 0; j < arrList.size();j++){
                                        arrList.get(j).setAutoSave(autoSave);
                                    }
                                }
                            }
                        }
                        // The earlier accessibility is restored only inside the non-null branch.
                        field.setAccessible(accesible);
                    }
                }
            }
            catch (IllegalArgumentException | IllegalAccessException e) {e.printStackTrace();}
        }
    }

    /**
     * The new listener calls Save on this object. Passing it down means a change in any nested
     * field saves this outer object. This object keeps its own listener, which Save tells.
     */
    public BaseWriteable setOnDataChange(){
        OnDataChange own = onDataChange;
        setOnDataChange(new OnDataChange() {
            @Override
            public void onDataChange(int reason) {
                Save(reason);
            }
        });
        // Restoring own is needed because Save(reason) calls onDataChange; if the wrapper stayed
        // here, Save would call itself without end.
        onDataChange = own;
        return this;
    }

    public BaseWriteable setOnDataChange(OnDataChange onDataChange){
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if(onDataChange != null){
            this.onDataChange = onDataChange;

            // Propagate the listener to nested writeable fields and lists of them
            Field[] fields = getAllFields();
            for(Field field: fields){
                try {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)){
                        boolean accesible = field.isAccessible();
                        field.setAccessible(true);
                        if (field.get(this) != null) {
                            Class<?> fieldType = field.getType();
                            if (BaseWriteable.class.isAssignableFrom(fieldType)) {
                                BaseWriteable object = (BaseWriteable) field.get(this);
                                object.setOnDataChange(onDataChange);
                            } else if (!fieldType.isArray() && fieldType == ArrayList.class){
                                ParameterizedType pt = (ParameterizedType) field.getGenericType();
                                Type typeElement = pt.getActualTypeArguments()[0];

                                if (BaseWriteable.class.isAssignableFrom((Class<?>) typeElement)) {
                                    ArrayList<BaseWriteable> arrList = (ArrayList<BaseWriteable>) field.get(this);
                                    if (arrList.size() > 0){
                                        for (int j = 0; j < arrList.size();j++){
                                            arrList.get(j).setOnDataChange(onDataChange);
                                        }
                                    }
                                }
                            }
                            field.setAccessible(accesible);
                        }
                    }
                }
                catch (IllegalArgumentException | IllegalAccessException e) {e.printStackTrace();}
            }
        }
        return this;
    }

    public BaseWriteable setFileName(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            this.fileName = fileName;

            // An existing file overwrites the current state through Load, and a new name stores
            // the current state through Save; overrides of either in subclasses take part.
            if(EnoFiles.Exists(this.fileName)){Load();}
            else{Save();}
        }
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public BaseWriteable setFileNameTmp(String fileNameTmp) {
        if (fileNameTmp != null && !fileNameTmp.isEmpty()) {
            this.fileNameTmp = fileNameTmp;
        }
        return this;
    }

    public String getFileNameTmp() {
        return fileNameTmp;
    }
}
