/*
 * Represents a node model: an integer id, a display name and an image reference. Builder fills one
 * instance and returns it from build(); Cloner takes a field-by-field copy once, at construction.
 * Identity rests on the id alone, since equals, hashCode and compareTo all use it, while toString
 * shows the name.
 */
package com.fenmeria.sync.business.common.entities;

import org.jetbrains.annotations.NotNull;

public class NodeModel implements Comparable{
    public static class Builder {
        private NodeModel nodeModel;

        public Builder() {
            this.nodeModel = new NodeModel();
        }

        /**
         * Unparsable or null text is swallowed and the id is left unchanged (0 on a fresh
         * builder); "12" sets 12.
         */
        public Builder setId(String id) throws NullPointerException, NumberFormatException {
            try {
                nodeModel.setId(Integer.parseInt(id));
            }catch (NumberFormatException | NullPointerException ignore) {}
            return this;
        }

        public Builder setId(int id) {
            nodeModel.setId(id);
            return this;
        }

        public Builder setName(String name) {
            nodeModel.setName(name);
            return this;
        }

        public Builder setImage(String image) {
            nodeModel.setImage(image);
            return this;
        }

        /**
         * Returns the builder's own instance, so later setter calls still change it.
         */
        public NodeModel build() {
            return this.nodeModel;
        }
    }

    /**
     * Copies once in its constructor, and each clone() returns that same copy.
     */
    public static class Cloner {
        private NodeModel nodeModel;

        public Cloner(NodeModel nodeModel) {
            this.nodeModel = new NodeModel(nodeModel);
        }

        @Override
        public NodeModel clone() {
            return nodeModel;
        }
    }

    protected NodeModel() {}

    /**
     * Has no null guard, unlike Node's copy constructor, so a null source throws
     * NullPointerException to the caller.
     */
    protected NodeModel(NodeModel nodeModel) {
        setId(nodeModel.getId());
        setName(nodeModel.getName());
        setImage(nodeModel.getImage());
    }

    protected int id;
    protected String name;
    protected String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        try {
            NodeModel nodeModel = (NodeModel) o;
            return this.getId() == nodeModel.getId();
        } catch(NullPointerException | ClassCastException ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public int compareTo(@NotNull Object o) {
        try {
            NodeModel nodeModel = (NodeModel) o;
            return this.getId() - nodeModel.getId();
        } catch(NullPointerException | ClassCastException ex) {
            return 0;
        }
    }
}
