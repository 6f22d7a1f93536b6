package com.tf.drawing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands out cluster numbers to shape containers. Each cluster owns a block of 1024 shape ids
 * starting at clusterNumber * 1024, so cluster 2 covers 2048 to 3071. One container may hold
 * several clusters.
 */
public class DrawingIDMap implements Serializable {
  
  private static final long serialVersionUID = -3661576113325769236L;
  /**
   * Maps a cluster number to its shape count. getMaxShapeId reads base + count - 1 as the last id
   * used in that cluster.
   */
  protected Map shapeCountMap = new HashMap(); 
  /**
   * Maps a cluster number (Integer) to its container. The same container can appear under several
   * keys.
   */
  protected Map containerMap = new HashMap();
  protected int lastClusterNumber = 0;
  
  /**
   * clusterNumber로부터 기본shapeId를 얻는다. clusterNumber가 유효하지 않으면, -1 이 반환된다.
   * 
   * @param clusterId
   */
  static private int toClusterBase(int clusterId) {

    // Example: cluster 3 gives 3072. Zero or a negative number gives -1.
    return (isPositive(clusterId)) ? (clusterId * 1024) : -1;
    
  }
  
  static private boolean isPositive(int number) {
    
    return number > 0;
    
  }
  
  /**
   * 새 클러스터 번호를 부여하고 container를 등록한다. 
   */
  private int allocateClusterNumber(ShapeContainer container) {
    
    // Incrementing first puts the new number above every number seen so far, so placeContainer's
    // clamp to last + 1 leaves it unchanged.
    lastClusterNumber += 1;
    return placeContainer(new Integer(lastClusterNumber), container);
    
  }
    
  
  /**
   * Cluster의 기본shapeId를 반환한다.
   * @param container
   */
  private int getClusterBase(ShapeContainer container) {
    
    return toClusterBase(getMaxClusterNumber(container));
    
  }
  
  /**
   * 같은 컨테이너일 경우 마지막 Cluster 번호를 반환한다.
   */
  private int getMaxClusterNumber(ShapeContainer container) {
    
    int[] ids = getClusterNumbers(container);
    
    // Stays -1 when the container has no cluster, because getClusterNumbers then returns {-1}.
    int current = -1;
    for (int i = 0; i < ids.length; i++) {
      
      current = Math.max(ids[i], current);
    
    }
    
    return current;
  }
  
  /**
   * shapeId로부터 clusterNumber를 얻는다. 클러스터에 속하지 않으면 -1을 반환한다.
   * @param shapeId
   */
  static public int getClusterNumber(int shapeId) {
    
    // Ids below 1024 belong to no cluster. For example, 2050 gives cluster 2 and 1023 gives -1.
    boolean isCluster = (shapeId >= 1024);
    return isCluster ? (shapeId / 1024) : -1;
  
  }
  
  /**
   * clusterNumber로 부터 shapeContainer를 가져옴 
   * @param clusterIndex
   */
  public final ShapeContainer getContainer(Integer clusterIndex) {
    
    return (ShapeContainer) containerMap.get(clusterIndex);
  
  }
  
  /**
   * 전부 비운다 
   */
  public final void clear() {
    
    containerMap.clear();
    shapeCountMap.clear();
    // Reset to zero so the next allocation yields cluster 1.
    lastClusterNumber = 0;
  
  }
  
  /**
   * last cluster number를 설정한다
   */
  public final void updateLastClusterNumber(int lastClusterNumber) {
    
    // Only positive numbers are accepted, and the stored value never decreases.
    if (!isPositive(lastClusterNumber)) {
      
      throw new IllegalArgumentException();
    
    }

    this.lastClusterNumber = Math.max(this.lastClusterNumber, lastClusterNumber);

  }
  
  /**
   * ShapeCount를 설정한다. 
   */
  public final void setShapeCount(int clusterNumber, int shapeCount) {
    
    // The count is stored before the number is checked, so a non-positive number throws only after
    // the put. The update also keeps later allocations above this cluster.
    shapeCountMap.put(clusterNumber, shapeCount);
    updateLastClusterNumber(clusterNumber);
  
  }

  /**
   * Container id map에 입력한 container를 삭제한다
   * 
   * @param container
   */
  public final void removeContainer(ShapeContainer container) {
    
    if (container != null) {
      
      Iterator it = containerMap.keySet().iterator();
      while (it.hasNext()) {
        
        Integer clusterNumber = (Integer) it.next();
        // Removing through the iterator keeps the keySet iteration valid, so every matching
        // cluster is removed.
        if (container.equals(getContainer(clusterNumber))) {
          
          it.remove();
        
        }
      
      }
    
    }
  
  }
  
  /**
   * 마지막 cluster number를 반환한다.
   */
  public final int getLastClusterNumber() {
    
    return lastClusterNumber;
  
  }
  
  /**
   * cluster number가 겹치면 허용하지 않는다. 겹치면 새로이 부여한다. 
   * 클러스터에 shapcontainer를 등록하고 등록된 클러스터 번호를 반환한다. 
   *  
   * clusterNumber의 최대값은 maxClusterNumber+1 이다. 
   *  
   * @param clusterIndex
   * @param shapeContainer
   * @return 1 이상 maxClusterNumber+1 이하. shapeContainer가 null이면 -1. 
   */
  public int placeContainer(Integer clusterIndex, ShapeContainer shapeContainer) {
    
    int result = -1;
    
    if ( shapeContainer != null) {
      
      // Clamps the index to 1..last+1. With last 3, index 0 becomes 1 and index 7 becomes 4.
      clusterIndex = new Integer(Math.max(clusterIndex.intValue(), 1));
      int maxClusterIndex = getLastClusterNumber();
      clusterIndex = new Integer(Math.min(clusterIndex.intValue(), maxClusterIndex+1));
      
      ShapeContainer rc2 = getContainer(clusterIndex);
      // Placing the same container again under its own number is not a clash.
      boolean isDuplicated = rc2 != null && !rc2.equals(shapeContainer);
      if (isDuplicated) {
        
        // On a clash the container goes to last + 1 instead, and that number is returned.
        result = allocateClusterNumber(shapeContainer);
      
      } else {

        containerMap.put(clusterIndex, shapeContainer);
        updateLastClusterNumber(clusterIndex.intValue());
        
        result = clusterIndex.intValue();
      
      }
    
    }
    
    return result;
  
  }

  /**
   * shapeContainer에 유효한 cluster number가 있는지 반환한다.
   * @param shapeContainer
   */
  public final boolean hasValidCluster(ShapeContainer shapeContainer) {
    
    boolean result = isPositive(getMaxClusterNumber(shapeContainer));
    
    return result;
  
  }
  
  /**
   * 다음 증가될 유효한 shape id를 가져온다.
   * 마지막 클러스터나 새로운 클러스터에 대하여 카운터를 증가시키고 이때의 id를 구한다. 
   */ 
  public final int nextShapeId(ShapeContainer shapeContainer) {
    
    // Returns -1 while the container has no counted cluster.
    int nextID = getMaxShapeId(shapeContainer);
    
    if (!containerMap.containsValue(shapeContainer)) { // container not registered yet, create a new cluster
      
      allocateClusterNumber(shapeContainer);
      nextID = getClusterBase(shapeContainer);
    
    } else if (nextID < 0) {
      
      // Registered without a shape count: start at the base of its last cluster.
      nextID = getClusterBase(shapeContainer);
    
    } else if (nextID >= getClusterBase(shapeContainer) + 1024 - 1) {
      
      // Once the last id has reached base + 1023 the cluster is full, so a fresh one is started.
      allocateClusterNumber(shapeContainer);
      nextID = getClusterBase(shapeContainer);
    
    }
    
    // shapeCountMap의 value 갯수를 증가시킨다. 
    shapeCountMap.put(getMaxClusterNumber(shapeContainer), (nextID+1) % 1024 + 1);
    
    // Example: a new container on cluster 2 gets 2049 and stores count 2049 % 1024 + 1 = 2.
    // getMaxShapeId then reads 2048 + 2 - 1 = 2049, so the next call returns 2050.
    return nextID + 1;
  
  }
  
  /**
   * 주어진 컨테이너에서의 최대 SPID 반환
   *  
   * @param shapeContainer
   */
  public final int getMaxShapeId(ShapeContainer shapeContainer) {
    
    int lastShapeId = -1;
    
    // Clusters are scanned in ascending order, and the first one with a count below 1024 ends the
    // scan. Full clusters only raise the result to their last id, base + 1023.
    for (int clusterNumber = 1; clusterNumber <= lastClusterNumber; clusterNumber++) {
      
      if (shapeContainer.equals(getContainer(clusterNumber))) {
        
        Integer countShape = (Integer) shapeCountMap.get(clusterNumber);
        if (countShape != null) { 
          
          // shapeCount가 1024 미만이면 그때까지 SPID 점유
          if (countShape.intValue() < 1024) {
            
            lastShapeId = toClusterBase(clusterNumber) + countShape.intValue() - 1;
            break;
          
          // 1024 이상이면 1023까지 점유한 것으로
          } else {
            
            lastShapeId = Math.max(lastShapeId, toClusterBase(clusterNumber) + 1024 - 1);
          
          }
        
        }
      
      }
    
    }
    return lastShapeId;
  
  }
  
  /**
   * 클러스터 번호 가져옴 
   * @param shapeContainer
   */
  public final int[] getClusterNumbers(ShapeContainer shapeContainer) {
    
    ArrayList results = new ArrayList();
    if (shapeContainer != null) {
      
      Iterator it = containerMap.keySet().iterator();
      while (it.hasNext()) {
        
        Integer clusterNumber = (Integer) it.next();
        if (shapeContainer.equals(getContainer(clusterNumber))) {
          
          results.add(clusterNumber);
        
        }
      
      }
    
    }
    
    int[] numbers;
    // Never returns an empty array: no match gives {-1}, which callers treat as no cluster. The
    // order follows HashMap key order.
    if (results.size() <= 0) {
      
      numbers = new int[] { -1 };
    
    } else {
      
      numbers = new int[results.size()];
      for (int i = 0; i < results.size(); i++) {
        
        numbers[i] = ((Integer) results.get(i)).intValue();
      
      }
    }
    
    return numbers;
  
  }
  
  /**
   * idMap에 container를 추가한다
   * 
   * @param clusterNum
   * @param container
   */
  public final int addContainer(Integer clusterNum, ShapeContainer container) {
    
    return placeContainer(clusterNum, container);
  
  }

  /**
   * The drawing id of a container: the first cluster number it was given, 0 while it has none.
   */
  public final long getDrawingId(ShapeContainer shapeContainer) {
    int[] ids = getClusterNumbers(shapeContainer);
    int first = 0;
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] > 0 && (first == 0 || ids[i] < first)) {
        first = ids[i];
      }
    }
    return first;
  }

  /** The same as getDrawingId. */
  public final long getId(ShapeContainer shapeContainer) {
    return getDrawingId(shapeContainer);
  }

  /** The same as nextShapeId. */
  public final int getType(ShapeContainer shapeContainer) {
    return nextShapeId(shapeContainer);
  }
}
