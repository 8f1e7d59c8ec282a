/*
 * Keeps an ordered list of writeable items of one class and stores them in a text file, one item's
 * toString per line. The Class reference lets Load rebuild each line reflectively and fill it with
 * fromJSON. Items given through add or update receive the manager's listener; once Reset has
 * installed its own listener, that listener calls the manager's Save, so any item change rewrites
 * the whole file.
 */
package com.telsazo.dndutils.base;

import com.enofir.utils.files.EnoFiles;
import com.enofir.utils.files.LineFile;

import java.util.ArrayList;

public class BaseManager<T extends BaseWriteable> extends BaseWriteable {
    protected ArrayList<T> items;
    /**
     * Load uses this to create items, so T needs an accessible no-argument constructor.
     */
    private Class<T> reference;

    public BaseManager(Class<T> reference) {
        this(reference, null, null, null);
    }

    public BaseManager(Class<T> reference, OnDataChange onDataChange) {
        this(reference, null, null, onDataChange);
    }

    public BaseManager(Class<T> reference, String fileName) {
        this(reference, fileName, null, null);
    }

    public BaseManager(Class<T> reference, String fileName, String fileNameTmp) {
        this(reference, fileName, fileNameTmp, null);
    }

    public BaseManager(Class<T> reference, String fileName, String fileNameTmp, OnDataChange onDataChange) {
        super(fileName, fileNameTmp, onDataChange);
        this.reference = reference;
        items = new ArrayList<>();
        // When the file exists, Reset never runs and onDataChange stays the constructor argument,
        // which may be null; add then passes that null, which setOnDataChange ignores.
        if (EnoFiles.Exists(fileName)){
            Load();
        } else {Reset();}
    }

    @Override
    public void Reset(){
        if(items == null){
            items = new ArrayList<>();
        }
        else{items.clear();}
        // Replaces any listener given to the constructor. Inside the anonymous class, Save refers
        // to the enclosing manager's Save.
        onDataChange = new OnDataChange() {
            @Override
            public void onDataChange(int reason) {
                Save();
            }
        };
    }

    /**
     * Skips the autoSave check and the listener call of BaseWriteable.Save. It deletes the file
     * before writing, so an empty list leaves a file with no records.
     */
    @Override
    protected BaseManager<T> Save(){
        if(fileName != null && !fileName.isEmpty()){
            EnoFiles.Delete(fileName);
            ArrayList<String> lines = new ArrayList<>();
            for(T curItem: items){
                lines.add(curItem.toString());
            }
            LineFile.WriteFile(fileName, lines);
        }
        return this;
    }

    @Override
    protected void Load(){
        if (EnoFiles.Exists(fileName)){
            items.clear();

            ArrayList<String> lines = LineFile.ReadRecords(fileName);
            for(String line: lines){
                // Blank lines are skipped, and items that cannot be created are printed and
                // dropped. Loaded items are not given the manager's listener.
                if (line.trim().isEmpty()){continue;}
                try {
                    T item = reference.newInstance();
                    item.fromJSON(line);
                    items.add(item);
                } catch (InstantiationException e) {e.printStackTrace();}
                catch (IllegalAccessException e) {e.printStackTrace();}
            }
        }
    }

    /**
     * Copies the references without attaching listeners or saving; a null argument just empties
     * the list.
     */
    public BaseManager<T> setItems(ArrayList<T> items){
        this.items.clear();
        if(items != null){
            this.items.addAll(items);
        }
        return this;
    }

    public BaseManager<T> add(T item){
        if (item != null) {
            item.setOnDataChange(onDataChange);
            items.add(item);
        }
        return this;
    }

    public BaseManager<T> add(ArrayList<T> items){
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                item.setOnDataChange(onDataChange);
                this.items.add(item);
            }
        }

        return this;
    }

    /**
     * An index outside 0 to size-1 or a null item is ignored without saving.
     */
    public BaseManager<T> update(T item, int index) {
        if (item != null && index >= 0 && index < items.size()) {
            item.setOnDataChange(onDataChange);
            items.set(index, item);
            return Save();
        }
        return this;
    }

    /**
     * Empties the list but does not save, so the file keeps the old records until the next Save.
     */
    public BaseManager<T> clear(){
        items.clear();
        return this;
    }

    public boolean contains(T item){
        return items.contains(item);
    }

    public T get(int index){
        if(index >= 0 && index < items.size()){
            return items.get(index);
        }
        return null;
    }

    /**
     * Returns the live list; changes made through it bypass listener wiring and saving.
     */
    public ArrayList<T> getItems(){
        return items;
    }

    public int getSize(){
        return items.size();
    }
}
