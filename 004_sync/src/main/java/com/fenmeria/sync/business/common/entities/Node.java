/*
 * Holds one node record: a numeric id, IP address, identifying strings, status, three timestamp
 * strings, model data, a version string and two MAC address strings. Instances come from the
 * nested Builder, which fills one fresh node through the plain setters, or from Cloner, which
 * copies an existing node through the copy constructor. Two nodes are equal when either their ids
 * or their IP addresses match, and they sort by id.
 */
package com.fenmeria.sync.business.common.entities;

import com.fenmeria.sync.services.common.ServicesLog;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class Node implements Comparable {
	private static final String LOG_TAG = Node.class.getSimpleName();

	protected long id;
	protected String ipAddress, number, name, description;
	protected int status;
	protected String lastSync, lastCheck, lastSalesMerge;
	protected int modelId;
	protected String modelName, modelImage;
	protected String lot;
	protected String maceth;
	protected String macwifi;
	
	protected Node() {
		/*Prevention of direct class instantiation*/
	}
	
	/**
	 * Copies every field through the source's getters, so the copy gets normalized values: a null
	 * version becomes "", and a null or over-long MAC becomes "". Those getters also write the
	 * normalized values back into the source. A null source throws on the first getter, which is
	 * logged, and the copy keeps its default field values.
	 */
	protected Node(Node node) {
		try {
			this.setId(node.getId());
			this.setIpAddress(node.getIpAddress());
			this.setNumber(node.getNumber());
			this.setName(node.getName());
			this.setDescription(node.getDescription());
			this.setStatus(node.getStatus());
			this.setLastCheck(node.getLastCheck());
			this.setLastSync(node.getLastSync());
			this.setLastSalesMerge(node.getLastSalesMerge());
			this.setModelId(node.getModelId());
			this.setModelName(node.getModelName());
			this.setModelImage(node.getModelImage());
			this.setVersion(node.getVersion());
			this.setMACEth(node.getMACEth());
			this.setMACWiFi(node.getMACWiFi());
		} catch (NullPointerException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
		}
	}
	
	public long getId() {
		return id;
	}

	public void setId(long retailId) {
		this.id = retailId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String nodeName) {
		this.name = nodeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLastSync() {
		return lastSync;
	}

	public void setLastSync(String lastSync) {
		this.lastSync = lastSync;
	}

	public String getLastCheck() {
		return lastCheck;
	}

	public void setLastCheck(String lastCheck) {
		this.lastCheck = lastCheck;
	}

	public String getLastSalesMerge() {
		return lastSalesMerge;
	}

	public void setLastSalesMerge(String lastSalesMerge) {
		this.lastSalesMerge = lastSalesMerge;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelImage() {
		return modelImage;
	}

	public void setModelImage(String modelImage) {
		this.modelImage = modelImage;
	}

	/**
	 * Never returns null: a null version is replaced with "" and stored, so this read changes the
	 * object.
	 */
	public String getVersion() {
		try {
			if (this.lot == null) {
				this.lot = "";
			}
		} catch (Exception e) {
			this.lot = "";
		} finally {
			return this.lot;
		}
	}

	public void setVersion(String lot) {
		this.lot = lot;
	}

	/**
	 * A null value throws on length() and is caught, and a value longer than 17 characters is
	 * cleared; both are stored as "". For example, "00:11:22:33:44:55" is exactly 17 characters
	 * and is kept. The return in finally means the caught case still returns normally.
	 */
	public String getMACEth() {
		try {
			if (maceth.length() > 17) {
				maceth = "";
			}
		} catch (Exception e) {
			maceth = "";
		} finally {
			return maceth;
		}
	}

	public void setMACEth(String MACEth) {
		this.maceth = MACEth;
	}

	/**
	 * Same rule as the Ethernet address: null or more than 17 characters is replaced and stored as
	 * "".
	 */
	public String getMACWiFi() {
		try {
			if (macwifi.length() > 17) {
				macwifi = "";
			}
		} catch (Exception e) {
			macwifi = "";
		} finally {
			return macwifi;
		}
	}

	public void setMACWiFi(String MACWiFi) {
		this.macwifi = MACWiFi;
	}
	
	@Override
	public String toString() {
		// Returns the name unchanged, so this is null when no name was set.
		return this.getName();
	}
	
	@Override
	public boolean equals(Object o) {
		try {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Node node = (Node) o;
			// Either field alone makes two nodes equal. Two nodes whose ids were never set both
			// have id 0 and match even with different IPs. A null IP on this node throws, and the
			// catch turns that into false.
			return this.id == node.id || this.ipAddress.equals(node.ipAddress);
		} catch (NullPointerException | ClassCastException ex) {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Constant, because equals matches on either the id or the IP address alone.
		return 0;
	}
	
	/**
	 * Orders by id ascending; a null or non-Node argument yields 0, the same as equal ids.
	 */
	@Override
	public int compareTo(@NotNull Object o) {
		try {
			Node node = (Node) o;
			return Long.compare(this.getId(), node.getId());
		} catch (NullPointerException | ClassCastException ex) {
			return 0;
		}
	}

	/**
	 * Wraps a single Node created up front and edits it in place. build() hands out that same
	 * instance, so setters called after build() still change the returned node.
	 */
	public static class Builder {
		private Node node;
		
		public Builder() {
			this.node = new Node();
		}
		
		/**
		 * Parses the text as a long. For example, "42" sets id 42, while null or "abc" is
		 * swallowed and leaves the id as it was (0 if never set).
		 */
		public Builder setId(String id)
				throws NullPointerException, NumberFormatException {
			try {
				node.setId(Long.parseLong(id));
			} catch (NumberFormatException | NullPointerException ex) {
				/*omitted*/
			}
			
			return this;
		}
		
		public Builder setId(long retailId) {
			node.setId(retailId);
			return this;
		}
		
		public Builder setIpAddress(String ipAddress) {
			node.setIpAddress(ipAddress);
			return this;
		}
		
		public Builder setNumber(String number) {
			node.setNumber(number);
			return this;
		}
		
		public Builder setName(String name) {
			node.setName(name);
			return this;
		}

		public Builder setVersion(String lot) {
			node.setVersion(lot);
			return this;
		}

		public Builder setMACEth(String MACEth) {
			node.setMACEth(MACEth);
			return this;
		}

		public Builder setMACWiFi(String MACWiFi) {
			node.setMACWiFi(MACWiFi);
			return this;
		}
		
		public Builder setDescription(String description) {
			node.setDescription(description);
			return this;
		}
		
		/**
		 * Same as the string id setter: an unparseable or null value leaves modelId unchanged.
		 */
		public Builder setModelId(String modelId) {
			try {
				node.setModelId(Integer.valueOf(modelId));
			} catch (NumberFormatException | NullPointerException ex) {
				/*omitted*/
			}

			return this;
		}

		public Builder setModelId(int modelId) {
			node.setModelId(modelId);
			return this;
		}
		
		public Builder setModelName(String modelName) {
			node.setModelName(modelName);
			return this;
		}
		
		public Builder setModelImage(String modelImage) {
			node.setModelImage(modelImage);
			return this;
		}
		
		public Builder setLastSync(String lastSync) {
			node.setLastSync(lastSync);
			return this;
		}
		
		public Builder setLastCheck(String lastCheck) {
			node.setLastCheck(lastCheck);
			return this;
		}
		
		public Builder setLastSalesMerge(String lastSalesMerge) {
			node.setLastSalesMerge(lastSalesMerge);
			return this;
		}
		
		public Builder setStatus(int status) {
			node.setStatus(status);
			return this;
		}
		
		public Node build() {
			return this.node;
		}
	}
	
	private interface NodeCloner {
		Node clone();
	}
	
	/**
	 * Makes the copy once, when constructed, and clone() returns that same copy on every call.
	 * Changes to the source after construction are not reflected, and changes made through one
	 * clone() result are seen by every later call.
	 */
	public static class Cloner implements NodeCloner {
		private Node node;
		
		public Cloner(Node node) {
			this.node = new Node(node);
		}
		
		@Override
		public Node clone() {
			return node;
		}
	}
}
