/*
 * Accepts requests and routes each one either straight to the network queue or, after collapsing
 * duplicates by key, to the cache triage queue. start() runs one CacheDispatcher and four
 * NetworkDispatchers, which share those two queues, the cache, the network and one delivery. add()
 * may run on several threads: the sets it touches are guarded by locking on each collection.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue
{
  /**
   * Starts at zero and is read with incrementAndGet, so the first request gets sequence 1; being
   * atomic, concurrent add calls never share a value.
   */
  private AtomicInteger mSequenceGenerator = new AtomicInteger();
  /**
   * A key mapped to null means one request with that key is in flight and none wait behind it; a
   * non-null queue holds the requests parked behind it.
   */
  final Map<String, Queue<Request<?>>> mWaitingRequests = new HashMap();
  /**
   * Every request passed to add(), guarded by synchronizing on the set itself.
   */
  final Set<Request<?>> mCurrentRequests = new HashSet();

  /** The cache triage queue. */
  final PriorityBlockingQueue<Request<?>> mCacheQueue = new PriorityBlockingQueue();

 /** The queue of requests that are actually going out to the network. */
  private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue();

 /** The network interface for processing requests. */
  private final Network mNetwork;

 /** The cache interface for retrieving and storing responses. */
  private final Cache mCache;

  private final ResponseDelivery mDelivery;
  private NetworkDispatcher[] mDispatchers;
  private CacheDispatcher mCacheDispatcher;

  private RequestQueue(Cache cache, Network network)
  {
    // Responses are posted through a Handler on the main looper, so results arrive on the main
    // thread.
    this(cache, network, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
  }

  /**
   * The byte argument is ignored.
   */
  public RequestQueue(Cache cache, Network network, byte unused)
  {
    this(cache, network);
  }

  private RequestQueue(Cache cache, Network network, ResponseDelivery delivery)
  {
    this.mCache = cache;
    this.mNetwork = network;
    // The array is filled only by start(); until then its four slots are null.
    this.mDispatchers = new NetworkDispatcher[4];
    this.mDelivery = delivery;
  }

 public final <T> Request<T> add(Request<T> request)
 {
    // Set before the request reaches any queue, so a dispatcher never sees a request without its
    // queue.
    request.setRequestQueue(this);
      synchronized (mCurrentRequests) {
    	    mCurrentRequests.add(request);
      }
      request.setSequence(mSequenceGenerator.incrementAndGet());
      request.addMarker("add-to-queue");

      // When l() is false the request skips cache triage and the waiting map entirely.
      if (!request.l())
        mNetworkQueue.add(request);
      else
        synchronized (mWaitingRequests) {
          String cacheKey = request.d();
          // With key K: the first request stores K to null and enters the cache queue; a second
          // one finds K, gets a new LinkedList holding it, and is queued nowhere else.
          if (mWaitingRequests.containsKey(cacheKey))
          {
          	Queue stagedRequests = mWaitingRequests.get(cacheKey);
            if (stagedRequests == null) {
              stagedRequests = new LinkedList();
            }
            stagedRequests.add(request);
            mWaitingRequests.put(cacheKey, stagedRequests);
            if (VolleyLog.DEBUG)
              VolleyLog.v("Request for cacheKey=%s is in flight, putting on hold.", new Object[] { cacheKey });
          }
          else
          {
            mWaitingRequests.put(cacheKey, null);
            mCacheQueue.add(request);
          }
        }
      return request;
  }
  
  /**
   * Calling start again quits the running dispatchers and replaces them with new ones on the same
   * queues.
   */
  public final void start()
  {
    // stop any dispatchers that are already running
    if (this.mCacheDispatcher != null) {
      this.mCacheDispatcher.quit();
    }
    for (int i = 0; i < this.mDispatchers.length; i++)
      if (this.mDispatchers[i] != null)
        this.mDispatchers[i].quit();

    this.mCacheDispatcher = new CacheDispatcher(this.mCacheQueue, this.mNetworkQueue, this.mCache, this.mDelivery);
    this.mCacheDispatcher.start();

    for (int i = 0; i < this.mDispatchers.length; i++)  {
      NetworkDispatcher networkDispatcher = new NetworkDispatcher(this.mNetworkQueue, this.mNetwork, this.mCache, this.mDelivery);
      this.mDispatchers[i] = networkDispatcher;
      networkDispatcher.start();
    }
  }
}
