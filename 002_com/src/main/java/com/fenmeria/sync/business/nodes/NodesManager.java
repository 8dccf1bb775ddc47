/*
 * Manages the application's list of sync nodes: it discovers, loads, creates, edits and removes
 * nodes through a local service, pushes the list to a remote service, and reports each outcome as
 * a localized message that is logged through BusinessLog and posted on a Guava EventBus. Most
 * operations run on the injected ExecutorService and continue in service callbacks. Successful
 * discovery, create, change and single remove all end in loadNodes, which refreshes the cached
 * nodes field and then calls uploadNodes. The class also subscribes to sync, status and
 * sales-merge events, reloading on most of them and patching cached node statuses in place on
 * others.
 */
package com.fenmeria.sync.business.nodes;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.business.nodes.events.CreateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesProgressEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DuplicateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.LoadNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.LoadNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.NodeStatusUpdateEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.UpdateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.UpdateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.UploadNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.UploadNodesSuccessEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusResetFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusResetSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncProcessingNodesEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.business.users.UsersInterface;
import com.fenmeria.sync.common.translation.TranslationHelper;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServiceCallbackWithProgress;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.nodes.local.NodesLocalServiceInterface;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodeResult;
import com.fenmeria.sync.services.nodes.remote.NodesRemoteServiceInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Modality;


/**
 * Nodes manager implementation
 */
public final class NodesManager implements NodesInterface
{
    private static final String LOG_TAG = NodesManager.class.getSimpleName();

    private final NodesLocalServiceInterface localService;
    private final NodesRemoteServiceInterface remoteService;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;
    /**
     * Cache of nodes from the last successful selectNodes or setNodes call, null until then;
     * uploadNodes, discovery and the status event handlers read it, and getNodes returns a sorted
     * copy.
     */
    private ArrayList<Node> nodes;
	private final UsersInterface userManager;

    /**
     * Default constructor
     * @param localService local service
     * @param remoteService remote service
     * @param eventBus event bus
     * @param executor executor
     * @param resourceBundle resource bundle
     * @param userManager user manager
     */
    public NodesManager(NodesLocalServiceInterface localService, NodesRemoteServiceInterface remoteService, EventBus eventBus, ExecutorService executor, ResourceBundle resourceBundle, UsersInterface userManager)
    {
        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
        this.resourceBundle = resourceBundle;
        this.eventBus = eventBus;
        // Registering here makes Guava deliver events posted on this bus to the @Subscribe
        // handlers below.
        this.eventBus.register(this);
		this.userManager = userManager;
    }


    @Override
    public void discoverNodes()
    {
		String message = resourceBundle.getString("nodes.discovery.start");
		BusinessLog.logDebug(LOG_TAG, message);
		// The start event passes true as its last flag, while each per-node progress event below
		// passes false.
		this.eventBus.post(new DiscoverNodesProgressEvent(message,ProgressEventType.DEFAULT, true));
		// Discovery runs on the executor, and the current cached list is handed to the local
		// service along with the callback.
		executor.execute(() -> this.localService.discoverNodes(new ServiceCallbackWithProgress<Integer, Integer, DiscoverNodeResult>()
		{
			@Override
			public void onSuccess(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.discovery.success");
				BusinessLog.logDebug(LOG_TAG, message);
				NodesManager.this.eventBus.post(new DiscoverNodesSuccessEvent(message));
				// Reloading after a successful discovery picks up any rows discovery changed and,
				// through loadNodes, uploads them.
				NodesManager.this.loadNodes();
			}

			@Override
			public void onFailure(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.discovery.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new DiscoverNodesFailureEvent(message));
			}

			@Override
			public void onProgress(DiscoverNodeResult data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.discovery.success");
				ProgressEventType type = ProgressEventType.SUCCESS;
				// Each result code selects a message key and a progress type; a code not listed
				// keeps the nodes.discovery.success text and SUCCESS. For example, 3004 yields the
				// nodes.discovery.node.repeat.failure text with FAILURE.
				switch(data.getResultCode())
				{
					case -3:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.failure");
						type = ProgressEventType.FAILURE;
						break;
					case 3000:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.node.creation.success");
						type = ProgressEventType.SUCCESS;
						break;
					case 3001:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.node.update.failure");
						type = ProgressEventType.FAILURE;
						break;
					case 3002:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.node.update.success");
						type = ProgressEventType.SUCCESS;
						break;
					case 3003:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.host.connection.failure");
						type = ProgressEventType.FAILURE;
						break;
					case 3004:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.node.repeat.failure");
						type = ProgressEventType.FAILURE;
						break;
					case 3005:
						message = NodesManager.this.resourceBundle.getString("nodes.discovery.remove.success");
						type = ProgressEventType.FAILURE;
						break;
					default:
						break;
				}
				// Messages may hold #ipAddress# and #number# placeholders, filled from the
				// reported node when the node and that field are present; otherwise the
				// placeholder text stays as it is.
				if(data.getNode() != null)
				{
					if(data.getNode().getIpAddress() != null)
					{
						message = message.replace("#ipAddress#", data.getNode().getIpAddress());
					}
					if(data.getNode().getNumber() != null)
					{
						message = message.replace("#number#", data.getNode().getNumber());
					}
				}
				// Host connection failures are reported but not logged as errors
				if(type.equals(ProgressEventType.FAILURE) && data.getResultCode() != 3003) {
					BusinessLog.logError(LOG_TAG, message);
				} else if(type.equals(ProgressEventType.SUCCESS)) {
					BusinessLog.logDebug(LOG_TAG, message);
				}
				// Every per-node result is posted, including those that were not logged.
				NodesManager.this.eventBus.post(new DiscoverNodesProgressEvent(message, type, false));
			}

		}, this.nodes));
	}


    @Override
    public void loadNodes()
    {
		// The select runs on the executor; its callback both replaces the cache and starts an
		// upload, so subscribers to LoadNodesSuccessEvent can read the new list through getNodes.
		this.executor.execute(() -> this.localService.selectNodes(new ServiceCallback<ArrayList<Node>, Integer>()
		{

			@Override
			public void onSuccess(ArrayList<Node> nodes)
			{
				NodesManager.this.setNodes(nodes);
				// uploadNodes queues its own task, which reads this.nodes when it runs, so the
				// cache must be set before this call for the fresh list to be uploaded.
				NodesManager.this.uploadNodes();
				String message = NodesManager.this.resourceBundle.getString("nodes.load.success");
				BusinessLog.logDebug(LOG_TAG, message);
				// Full reloads post false here, whereas the in-place status handlers below post
				// true.
				NodesManager.this.eventBus.post(new LoadNodesSuccessEvent(message, false));
			}

			@Override
			public void onFailure(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.load.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new LoadNodesFailureEvent(message));
			}
		}));
	}


    @Override
    public void uploadNodes() {

		this.executor.execute(() -> {

			// A null or empty cache skips the remote call and reports success directly.
			if(this.nodes != null && this.nodes.size() > 0) {

				ArrayList<ServiceNode> serviceNodes = new ArrayList<>();

				for(Node node : this.nodes) {

					ServiceNode serviceNode = new ServiceNode();
					serviceNode.setNumber(node.getNumber());
					serviceNode.setName(node.getName());
					// The status is sent as translated text rather than its raw value, through
					// TranslationHelper and the resource bundle.
					serviceNode.setStatusName(TranslationHelper.translate(this.resourceBundle, node.getStatus()));
					serviceNode.setIpAddress(node.getIpAddress());
					// Every row is tagged with the current user's username, so userManager must
					// return a user whenever a non-empty list is uploaded.
					serviceNode.setUser(this.userManager.getUser().getUsername());
					serviceNodes.add(serviceNode);
				}

				NodesManager.this.remoteService.uploadNodes(serviceNodes, new ServiceCallback<Integer, Integer>() {

					@Override
					public void onSuccess(Integer data) {

						String message = NodesManager.this.resourceBundle.getString("nodes.upload.success");
						BusinessLog.logDebug(LOG_TAG, message);
						eventBus.post(new UploadNodesSuccessEvent(message));
					}

					@Override
					public void onFailure(Integer data) {

						String message = NodesManager.this.resourceBundle.getString("nodes.upload.failure");
						BusinessLog.logError(LOG_TAG, message);
						eventBus.post(new UploadNodesFailureEvent(message));
					}
				});
			} else {

				String message = this.resourceBundle.getString("nodes.upload.success");
				BusinessLog.logDebug(LOG_TAG, message);
				eventBus.post(new UploadNodesSuccessEvent(message));
			}
		});
	}


    @Override
    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }


    @Override
    public ArrayList<Node> getNodes() {
        // Returns a sorted copy in Node's natural order so callers can reorder it without touching
        // the cache; the cache must already be set, since copying a null list throws.
        ArrayList<Node> newList = new ArrayList<Node>(this.nodes);
        Collections.sort(newList);
        return newList;
    }


    @Override
    public void setNode(Node node) {
		// An id of zero or less is treated as a new node and created; any positive id updates the
		// existing row.
		if(node.getId() <= 0) {
			createNode(node);
		} else {
			changeNode(node);
		}
    }
    
    
    @Override
    public void selectUpdateNode(Node node) {
		// Unlike the local operations, this call is made on the caller's thread rather than
		// through the executor. Success chains into updateNode with the returned connection, which
		// in turn calls updateVariables.
		this.remoteService.selectUpdateNodes(node ,new ServiceCallback<ServiceNodeConnection, Integer>() {
			
			@Override
			public void onSuccess(ServiceNodeConnection nodeConnection) {
				
				updateNode(node, nodeConnection);

				String message = NodesManager.this.resourceBundle.getString("verify.status.select.node.connections.success");
				BusinessLog.logDebug(LOG_TAG, message);
				// Success is reported as LoadNodesSuccessEvent, while failure below is reported as
				// UploadNodesFailureEvent.
				NodesManager.this.eventBus.post(new LoadNodesSuccessEvent(message, false));	
			}

			
			@Override
			public void onFailure(Integer data) {

				String message = NodesManager.this.resourceBundle.getString("verify.status.select.node.connections.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new UploadNodesFailureEvent(message));
				
			}
		});
		
		
	}
	
	@Override
	public void updateNode(Node node, ServiceNodeConnection nodeConnection) {
		this.remoteService.updateNodes(node, nodeConnection, new ServiceCallback<Integer, Integer>() {

			@Override
			public void onSuccess(Integer data) {
				
			
			String message = NodesManager.this.resourceBundle.getString("nodes.update_id_number.success");
			BusinessLog.logDebug(LOG_TAG, message);
			// The success event is posted before updateVariables starts, so listeners hear of
			// success before the variables step runs.
			NodesManager.this.eventBus.post(new UploadNodesSuccessEvent(message));

				updateVariables(node);

			}
			@Override
			public void onFailure(Integer data) {
				
				String message = NodesManager.this.resourceBundle.getString("nodes.update_id_number.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new UploadNodesFailureEvent(message));
				
			}
			
		});
		
	}

	@Override
	public void updateVariables(Node node) {
		// Last step of the chain. It uses only the node's IP address, logs both outcomes at debug
		// level and posts no event.
		this.remoteService.updateVariables(node.getIpAddress(),  new ServiceCallback<Integer, Integer>() {
		@Override
			public void onSuccess(Integer data) {
			
			String message = NodesManager.this.resourceBundle.getString("nodes.update_id_number.success");
			BusinessLog.logDebug(LOG_TAG, message);

			}
			@Override
			public void onFailure(Integer data) {
			String message = NodesManager.this.resourceBundle.getString("nodes.update_id_number.failure");
			BusinessLog.logDebug(LOG_TAG, message);

			}
			
		});
		
	}
	
    @Override
    public void createNode(Node nodeValues) {
        
    	//Checks if the Ip address or Number already is in the DB
    	this.executor.execute(() -> {
    		
    		// Status 0 is set on the copy from Node.Cloner, and that copy is what gets compared
    		// and inserted.
    		Node node = new Node.Cloner(nodeValues).clone();
    		node.setStatus(0);
    		// The clash check uses a fresh selectNodes result rather than the cached list.
    		this.localService.selectNodes(new ServiceCallback<ArrayList<Node>, Integer>() {
    			@Override
    			public void onSuccess(ArrayList<Node> nodes) {
    				//Verifies if there is a node in the DB 
    				boolean node_ok = false;
    				if (nodes.size() == 0) {
    					node_ok = true;
    				}
    				// The loop stops at the first stored node whose IP address or number matches
    				// the new one, ignoring case, after raising an alert; if none match, node_ok
    				// ends true. Example: with stored nodes A and B and a new node sharing only
    				// B's IP, A sets true twice, then B matches on IP and leaves false.
    				for (Node node2 : nodes) {
    					

    					if (node2.getIpAddress().equalsIgnoreCase(node.getIpAddress())) {   					
    						// The stored IP is passed, so Alert's dot test picks the IP message.
    						Alert(node2.getIpAddress());
    						node_ok = false;
    						break;
    					} else {
    						node_ok = true;
    					}
    					
    					if (node2.getNumber().equalsIgnoreCase(node.getNumber())) {    						
    						Alert(node2.getNumber());
    						node_ok = false;
    						break;
    					} else {
    						node_ok = true;
    					}				
    				}
    				
    				//If is all ok, try to create a node
    				if (node_ok) {
    					NodesManager.this.localService.insertNodeRow(node, new ServiceCallback<Integer, Integer>() {
    				
    						@Override
    						public void onSuccess(Integer data) {
    							// loadNodes only queues a task, so the success event below does
    							// not wait for the reload or the upload it triggers.
    							NodesManager.this.loadNodes();
    							String message = NodesManager.this.resourceBundle.getString("nodes.create.success");
    							BusinessLog.logDebug(LOG_TAG, message);
    							NodesManager.this.eventBus.post(new CreateNodeSuccessEvent(message));

    						}

    						@Override
    						public void onFailure(Integer data) {
    							// -4: duplicate entry
    							if(data == -4) {	
    								String message = NodesManager.this.resourceBundle.getString("nodes.duplicate.failure");
    								BusinessLog.logError(LOG_TAG, message);
    								NodesManager.this.eventBus.post(new DuplicateNodeFailureEvent(message));
    							} else {
    								String message = NodesManager.this.resourceBundle.getString("nodes.create.failure");
    								BusinessLog.logError(LOG_TAG, message);
    								NodesManager.this.eventBus.post(new CreateNodeFailureEvent(message));
    							}
    							
    						}
    					});
    					
    				} else {
					// A clash found by the scan is reported as a general create failure;
					// DuplicateNodeFailureEvent is only posted for the insert's own failure code.
					String message = NodesManager.this.resourceBundle.getString("nodes.create.failure");
					BusinessLog.logError(LOG_TAG, message);
					NodesManager.this.eventBus.post(new CreateNodeFailureEvent(message));
    				}
    			}

    			@Override
    			public void onFailure(Integer data) {
    				// If the stored nodes cannot be read for the clash check, nothing is inserted
    				// and the failure is reported as a load failure.
    				String message = NodesManager.this.resourceBundle.getString("nodes.load.failure");
    				BusinessLog.logError(LOG_TAG, message);
    				NodesManager.this.eventBus.post(new LoadNodesFailureEvent(message));
    			}
    		});

    	});
	}
    
   
    @Override
	public void changeNode(Node nodeValues) {
    	
		this.executor.execute(() -> {

			// The update uses the copy from Node.Cloner and has no clash scan; duplicates surface
			// only through the service's failure code.
			Node node = new Node.Cloner(nodeValues).clone();
			
			this.localService.updateNodeRow(node, new ServiceCallback<Integer, Integer>() {

				@Override
				public void onSuccess(Integer affectedRows) {

					NodesManager.this.loadNodes();
					String message = NodesManager.this.resourceBundle.getString("nodes.update.success");
					BusinessLog.logDebug(LOG_TAG, message);
					NodesManager.this.eventBus.post(new UpdateNodeSuccessEvent(message));
				}

				@Override
				public void onFailure(Integer data) {

					// -4: duplicate entry
					if(data == -4) {

						String message = NodesManager.this.resourceBundle.getString("nodes.duplicate.failure");
						BusinessLog.logError(LOG_TAG, message);
						NodesManager.this.eventBus.post(new DuplicateNodeFailureEvent(message));
					} else {

						String message = NodesManager.this.resourceBundle.getString("nodes.update.failure");
						BusinessLog.logError(LOG_TAG, message);
						NodesManager.this.eventBus.post(new UpdateNodeFailureEvent(message));
					}
				}
			});
		});
	}


    @Override
    public void removeNode(long nodeId) {
		this.executor.execute(() -> this.localService.deleteNodeRow(nodeId, new ServiceCallback<Integer, Integer>()
		{

			@Override
			public void onSuccess(Integer data)
			{
				// A single removal reloads on success, so the cache and the remote list follow the
				// deletion.
				NodesManager.this.loadNodes();
				String message = NodesManager.this.resourceBundle.getString("nodes.remove.success");
				BusinessLog.logDebug(LOG_TAG, message);
				NodesManager.this.eventBus.post(new RemoveNodeSuccessEvent(message));
			}

			@Override
			public void onFailure(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.remove.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new RemoveNodeFailureEvent(message));
			}
		}));

	}

   @Override
    public void removeNodes(ArrayList<Long> nodeId) {
       // Unlike removeNode, success here does not call loadNodes, so the cache keeps the removed
       // nodes until the next reload.
       this.executor.execute(() -> this.localService.deleteNodes(nodeId, new ServiceCallback<Integer, Integer>() {

			@Override
			public void onSuccess(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.remove.success");
				BusinessLog.logDebug(LOG_TAG, message);
				NodesManager.this.eventBus.post(new RemoveNodeSuccessEvent(message));
			}

			@Override
			public void onFailure(Integer data)
			{
				String message = NodesManager.this.resourceBundle.getString("nodes.remove.failure");
				BusinessLog.logError(LOG_TAG, message);
				NodesManager.this.eventBus.post(new RemoveNodeFailureEvent(message));
			}
		}));
}



    /**
     * This handler and the other handlers that only call loadNodes refresh the cache, and with it
     * the remote upload, after any reset, verification, sync, scheduled run or sales merge,
     * whether it succeeded or failed.
     */
    @Subscribe
    public void onStatusResetSuccessEvent(StatusResetSuccessEvent event) {

        this.loadNodes();
    }

    @Subscribe
    public void onStatusResetFailureEvent(StatusResetFailureEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onStatusVerificationSuccessEvent(StatusVerificationSuccessEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onStatusVerificationFailureEvent(StatusVerificationFailureEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onNodeStatusUpdateEvent(NodeStatusUpdateEvent event) {

        if(this.nodes != null && this.nodes.size() > 0) {

            // Patches one cached node instead of reloading. The event's node is found with
            // indexOf, so it must compare equal to a cached element; otherwise the lookup gives -1
            // and get throws.
            this.nodes.get(this.nodes.indexOf(event.getNode())).setStatus(event.getNode().getStatus());
            String message = this.resourceBundle.getString("nodes.load.success");
            BusinessLog.logDebug(LOG_TAG, message);
            this.eventBus.post(new LoadNodesSuccessEvent(message, true));
        }
    }


    @Subscribe
    public void onSyncProcessingNodesEvent(SyncProcessingNodesEvent event) {

        // Without a cache there is nothing to mark, so the event is dropped.
        if(this.nodes == null) {
            return;
        }

        // With no single id and no id list, every cached node gets status 5; the list is known to
        // be non-null at this point.
        if(event.getNodeId() == null && (event.getNodeIds() == null || this.nodes == null || this.nodes.size() <= 0)) {

            for(Node node : this.nodes) {
                node.setStatus(5);
            }
            String message = this.resourceBundle.getString("nodes.load.success");
            BusinessLog.logDebug(LOG_TAG, message);
            this.eventBus.post(new LoadNodesSuccessEvent(message, true));
        } else {

            // A single id takes precedence over the list, and only the node whose id equals it
            // gets status 5. With only a list, each node is compared with every listed id; for
            // example, ids [4, 7] over nodes 4, 5 and 7 mark 4 and 7 and leave 5 unchanged.
            for(Node node : this.nodes)
            {
                if(event.getNodeId() != null)
                {

                    // Given the enclosing null check, this test reduces to the node's id being
                    // equal to the event's id.
                    if(!(event.getNodeId() != null && (event.getNodeId() == null || node.getId() == event.getNodeId()))){
                        continue;
                    }
                    node.setStatus(5);
                } else {

                    for(int i=0; i<event.getNodeIds().size(); i++) {
                        if((event.getNodeIds() == null || event.getNodeIds() != null && (node.getId() == event.getNodeIds().get(i)))) {
                            node.setStatus(5);
                        }
                    }
                }

            }
            String message = this.resourceBundle.getString("nodes.load.success");
            BusinessLog.logDebug(LOG_TAG, message);
            this.eventBus.post(new LoadNodesSuccessEvent(message, true));
        }
    }
	
	/**
	 * Shows a modal error dialog for a duplicate found by createNode. A parameter containing a dot
	 * is taken as an IP address and gets the IP message; anything else gets the number message.
	 * Both branches build the dialog inside Platform.runLater, because JavaFX controls must be
	 * created and shown on the FX application thread.
	 */
	public void Alert(String param){
		
	    	if (param.contains(".")) {
	    		Platform.runLater(() -> {
				Alert alert = new Alert(Alert.AlertType.ERROR);
				alert.setTitle(resourceBundle.getString("nodes.discovery.id.repeat"));
				alert.setHeaderText(resourceBundle.getString("nodes.ip.repeat.alert"));
				alert.initModality(Modality.APPLICATION_MODAL);
				// showAndWait blocks this queued FX task until the dialog closes, whereas the
				// number branch uses show and returns at once.
				alert.showAndWait();
				});
	    	} else { 		
	    		Platform.runLater(() -> {		
				Alert alert = new Alert(Alert.AlertType.ERROR);
				alert.setTitle(resourceBundle.getString("nodes.discovery.id.repeat"));
				alert.setHeaderText(resourceBundle.getString("nodes.number.repeat.alert"));
				alert.initModality(Modality.APPLICATION_MODAL);
				alert.show();
	    		});
	    	}
	    }

    /**
     * Scheduled verification and sync outcomes trigger the same reload as their manual
     * counterparts above.
     */
    @Subscribe
    public void onScheduledStatusVerificationSuccessEvent(ScheduledStatusVerificationSuccessEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onScheduledStatusVerificationFailureEvent(ScheduledStatusVerificationFailureEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onScheduledSyncSuccessEvent(ScheduledSyncSuccessEvent event) {

        this.loadNodes();
    }


    @Subscribe
    public void onScheduledSyncFailureEvent(ScheduledSyncFailureEvent event) {

        this.loadNodes();
    }
    
    /**
     * Sales merge outcomes also reload, success and failure alike.
     */
    @Subscribe
    public void onSalesMergeSuccessEvent(SalesMergeSuccessEvent event) {

        this.loadNodes();
    }
    
   
    @Subscribe
    public void onSalesMergeFailureEvent(SalesMergeFailureEvent event) {

        this.loadNodes();
    }
}
