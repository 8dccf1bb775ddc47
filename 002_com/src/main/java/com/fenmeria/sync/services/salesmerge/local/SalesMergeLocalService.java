/*
 * Runs the local-database steps of a sales merge, listing tables and node connections, selecting,
 * deleting, inserting and updating sales rows, and updating nodes, by handing each step to a
 * callable on a one-thread executor. Every public method fetches the local connection from the
 * connection service, submits the callable, blocks on its future, then reports to the callback.
 * The failure codes are shared: -1 when the wait is interrupted or the callable throws, -2 when
 * the callable returns a nonzero result code, and -3 when no local connection can be obtained.
 * Success hands the callable's payload to onSuccess.
 */
package com.fenmeria.sync.services.salesmerge.local;

import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;
import com.fenmeria.sync.services.salesmerge.local.callables.DeleteSalesCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.InsertSalesCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.SelectNodeConnectionCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.SelectSalesCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.SelectTablesCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.UpdateNodesCallable;
import com.fenmeria.sync.services.salesmerge.local.callables.UpdateSalesCallable;
import com.fenmeria.sync.services.salesmerge.local.results.SelectSalesResult;
import com.fenmeria.sync.services.salesmerge.local.results.SelectServiceNodeConnectionResult;
import com.fenmeria.sync.services.salesmerge.local.results.SelectTablesResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SalesMergeLocalService implements SalesMergeLocalServiceInterface {

	private static final String LOG_TAG = SalesMergeLocalService.class.getSimpleName();
	private ConnectionService connectionService;
	/**
	 * A single worker thread means the callables run one at a time in submission order, so calls
	 * made from different threads never run their callables at the same time.
	 */
	private ExecutorService executor;
	
	public SalesMergeLocalService(ConnectionService connectionService) {
		this.connectionService = connectionService;
		// The pool is created once per service instance and reused by every method.
		executor = Executors.newFixedThreadPool(1);
	}
	
	@Override
	public void selectTables(ServiceCallback<ArrayList<ServiceTable>, Integer> callback) {
		try {
			// getLocalConnection() runs before submit, so a ConnectionException means nothing was
			// queued and leads to -3.
			Future<SelectTablesResult> future = executor.submit(new SelectTablesCallable(this.connectionService.getLocalConnection()));
			// get() blocks the calling thread until the callable finishes, so the callback runs on
			// the calling thread before this method returns, not on the worker.
			SelectTablesResult result = future.get();
			
			// Any nonzero code from the callable becomes -2; for example, a callable result of -1
			// reaches the callback as -2, not -1.
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getServiceTables());
			}
		} catch(InterruptedException | ExecutionException ex) {
			// An exception thrown inside the callable arrives here wrapped in ExecutionException
			// and is reported as -1, the same code as an interrupted wait.
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#selectNodeConnection(com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void selectNodeConnection(ServiceCallback<ArrayList<ServiceNodeConnection>, Integer> callback) {
		try {
			// Passes null as the id list where selectNodesConnection passes the caller's ids; both
			// share the same callable and result type.
			Future<SelectServiceNodeConnectionResult> future = executor.submit(new SelectNodeConnectionCallable(this.connectionService.getLocalConnection(), null));
			SelectServiceNodeConnectionResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getServiceNodesConnection());
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#selectNodesConnection(com.fenmeria.sync.services.common.ServiceCallback, java.util.ArrayList)
	 */
	@Override
	public void selectNodesConnection(ServiceCallback<ArrayList<ServiceNodeConnection>, Integer> callback, ArrayList<Long> ids) {
		// Unlike the other methods, this one takes the callback before its argument; ids goes to
		// the callable without a null or empty check.
		try {
			Future<SelectServiceNodeConnectionResult> future = executor.submit(new SelectNodeConnectionCallable(this.connectionService.getLocalConnection(), ids));
			SelectServiceNodeConnectionResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getServiceNodesConnection());
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}

	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#deleteSales(java.util.ArrayList, com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void deleteSales(ArrayList<ServiceTable> tables, ServiceCallback<Integer, Integer> callback) {
		try {
			// The tables list goes to the callable as given; on success the callback receives the
			// affected-row count.
			Future<AffectedRowsResult> future = executor.submit(new DeleteSalesCallable(this.connectionService.getLocalConnection(), tables));
			AffectedRowsResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getAffectedRows());
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#insertSales(java.util.ArrayList, com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void insertSales(ArrayList<ServiceTableData> serviceTableData, ServiceCallback<Integer, Integer> callback) {
		try {
			// The rows to insert are passed through unchanged; on success the callback receives
			// the affected-row count.
			Future<AffectedRowsResult> future = executor.submit(new InsertSalesCallable(this.connectionService.getLocalConnection(), serviceTableData));
			AffectedRowsResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getAffectedRows());
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#updateSales(java.util.ArrayList, com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void updateSales(ArrayList<ServiceProductData> serviceProductData, ServiceCallback<Integer, Integer> callback) {
		try {
			Future<AffectedRowsResult> future = executor.submit(new UpdateSalesCallable(this.connectionService.getLocalConnection(), serviceProductData));
			AffectedRowsResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				// Reads affectedRows as a field here, where deleteSales and insertSales call
				// getAffectedRows().
				callback.onSuccess(result.affectedRows);
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#selectSales(java.util.ArrayList, com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void selectSales(ArrayList<ServiceTable> tables, ServiceCallback<ArrayList<ServiceTableData>, Integer> callback) {
		try {
			// On success the callback receives the result's ServiceTableData list for the given
			// tables.
			Future<SelectSalesResult> future = executor.submit(new SelectSalesCallable(this.connectionService.getLocalConnection(), tables));
			SelectSalesResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.getServiceTableData());
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface#updateNodes(java.util.ArrayList, java.lang.String, com.fenmeria.sync.services.common.ServiceCallback)
	 */
	@Override
	public void updateNodes(ArrayList<Long> nodes, String endDate, ServiceCallback<Integer, Integer> callback) {
		try {
			// endDate is passed through as a string without parsing or checking; the node ids and
			// date are interpreted only by the callable.
			Future<AffectedRowsResult> future = executor.submit(new UpdateNodesCallable(this.connectionService.getLocalConnection(), nodes, endDate));
			AffectedRowsResult result = future.get();
			
			if (result.getResultCode() != 0) {
				callback.onFailure(-2);
			}
			else {
				callback.onSuccess(result.affectedRows);
			}
		} catch(InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}
	
	
	
}
