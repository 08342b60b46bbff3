/*
 * Runs a set of child tasks side by side as one Task, and also holds two static helpers, one for
 * client state and one for animation definitions. Each of advance, pumpAll, pumpPending and
 * pumpRemaining walks the shared children list once. Null entries are dropped, and a child whose
 * advance call returns true either ends the whole group, when its isFinished check passes, or is
 * replaced by its next task and removed. The group reports true once the list is empty, and result
 * holds the result of the last child removed that way. Only advance carries the guard flag and the
 * exception wrapping.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentMidiTask extends Task 
{
	/**
	 * Raw list of Task entries that the pass methods edit in place; null entries are allowed and
	 * are removed on the next pass.
	 */
	ArrayList children;
	
	@Override
	public boolean advance(int flag) 
	{
		try 
		{
		    // size() is read again on every iteration, so a follow-up task appended during this
		    // pass is visited later in the same pass.
		    for (int i = 0; i < this.children.size(); i++) 
		    {
		    	if (flag == -699489247) 
		    		throw new IllegalStateException();
		    	
		        Task task = (Task) this.children.get(i);
		        if (task == null)
		         {
		        	        	  
		          if (flag == -699489247) throw new IllegalStateException();
		         
		          // After removing at i, the next element shifts into slot i, so i is stepped back
		          // to visit that element instead of skipping it.
		          this.children.remove(i);
		          i--;
		        } 
		        
		        else if (task.advance(-553037165)) 
		        {
		          if (flag == -699489247) throw new IllegalStateException();
		          
		          if (task.isFinished((byte) 0)) 
		          {
		        	  if (flag == -699489247) throw new IllegalStateException();
		        		
		                  // One finished child finishes the whole group with its result; clearing
		                  // the list drops all siblings, so later pump calls find the list empty
		                  // and return true.
		                  finish(Task.takeResult(task, 1918329178), (byte) 0);
		                  this.children.clear();
		                  return true;
		                }
		          
		          	if (task.next(735727030) != null)
		          	{

		          		if (flag == -699489247)
		          			throw new IllegalStateException();
		          	
		          		// next is called twice, once to test and once to fetch, so the appended
		          		// task is whatever the second call returns.
		          		this.children.add(task.next(-1899153194));
		          	}
		            
		            // Copied before removal, so when several children complete in one pass, result
		            // holds the last one processed.
		            this.result = task.result;
		            this.children.remove(i);
		            i--;
		                }
		            }
			        // Children still pending keep the group running, so only an empty list gives
			        // true.
			        if (this.children.isEmpty())
			        {
			          if (flag == -699489247) throw new IllegalStateException();
			          	return true;
			        } 
			        else return false;
		   } 
		   catch (RuntimeException runtimeexception) 
		   {
		   		// Any RuntimeException, including the guard's IllegalStateException, is rethrown
		   		// through ClientScript.wrapException with a method tag.
		   		throw ClientScript.wrapException(runtimeexception, "rb.ab(" + ')');
		   }
		                }
		  

	/**
	 * Keeps the given list itself rather than a copy, so the caller's list is the one the pass
	 * methods add to, remove from and clear.
	 */
	public ConcurrentMidiTask(Task parent, ArrayList children) 
	{
		super(parent);
	    this.children = children;
	    this.name = "ConcurrentMidiTask"; 
	}

	
	 /** Marks the friend and ignore lists changed this cycle, for the components' change events. */
	 static final void syncQueue(short guard)
	 {
		try 
		{
		    	// Stores client.eventCycle scaled by a fixed multiplier; int multiplication wraps
		    	// silently on overflow.
		    	client.clanChangeCycle = client.eventCycle * 319306557;
		} 
	 	catch (RuntimeException runtimeexception) 
	 	{
		      throw ClientScript.wrapException(runtimeexception, "rb.nz(" + ')');
		    }
		  }



	/**
	 * Same single pass as advance, with no guard checks or exception wrapping; pumpPending and
	 * pumpRemaining repeat it, passing other constants to the child's advance.
	 */
	@Override
	public boolean pumpAll() 
	{
	    for (int i = 0; i < this.children.size(); i++) 
	    {
	    	Task task = (Task) this.children.get(i);
	    
	    	if (task == null) 
	        {
	    		this.children.remove(i);
	    		i--;
	        } 
	        
	    	else if (task.advance(-1823557310)) 
	        {
	    		if (task.isFinished((byte) 0)) 
	            {
	                finish(Task.takeResult(task, 1918329178),(byte) 0);
	                this.children.clear();
	                return true;
	            }
	          
	          if (task.next(-870138394) != null) 
	          {
	        	this.children.add(task.next(1116778335));
	          }
	            
	          this.result = task.result;
	          this.children.remove(i);
	          i--;
	        }
	      }
	    
	        if (this.children.isEmpty())
	        	return true;
	        else 
	        	return false;
	    }

	@Override
	public boolean pumpPending() 
	{
	    for (int i = 0; i < this.children.size(); i++) 
	    {
	        Task task = (Task) this.children.get(i);
	        
	        if (task == null)
	        {
	        	this.children.remove(i);
	        
	          i--;
	        }
	        
	        else if (task.advance(-614220095)) 
	        {
	        	
	          if (task.isFinished((byte) 0)) 
	          {
	            finish(Task.takeResult(task, 1918329178),(byte) 0);
	            this.children.clear();
	            return true;
	          }
	          if (task.next(-1679854710) != null) 
	          {
	            this.children.add(task.next(-113500627));
	          }
	            
	          this.result = task.result;
	          this.children.remove(i);
	          i--;
	        }
	      }
	        if (this.children.isEmpty())
	        	return true;
	        else 
	        	return false;
	    }
	 
	/**
	 * Cached definitions are returned directly. When the archive has no bytes, a default
	 * definition is still initialised and cached, so later lookups for that id return it without
	 * reloading. The guard check is reached only when bytes exist.
	 */
	public static AnimationDefinition loadTask(int id, byte guard) 
	{
	    try
	    {
	        // A cache hit returns before the archive is read or the guard is checked.
	        AnimationDefinition definition = (AnimationDefinition) ResamplingSoundStream.lookupCache(AnimationDefinition.definitionCache, id);
	        if (definition != null) 
	        {
	          return definition;
	        }
	   
	        byte[] bytes = Archive.loadBytes(AnimationDefinition.archive, 39, id, 1270705560);
	        AnimationDefinition created = new AnimationDefinition();

	        if (null != bytes) 
	        {
	          if (guard != 108) 
	          {
	            throw new IllegalStateException();
	          }
	          created.decodeAll(new ByteBuffer2(bytes), 555016332);
	        }
	        
	        // init runs on every newly created definition, decoded or not, before it is cached
	        // under id.
	        created.init(-1536385694);
	        AnimationDefinition.definitionCache.put(created, id);
	        return created;
	    }
	  
	    catch (RuntimeException runtimeexception) 
	    {
	      throw ClientScript.wrapException(runtimeexception, "rb.ay(" + ')');
	    } 
	  }

	
	@Override
	public boolean pumpRemaining() 
	{
	    for (int i = 0; i < this.children.size(); i++) 
	    {
	        Task task = (Task) this.children.get(i);
	        if (task == null) 
	        {
	          this.children.remove(i);
	          i--;
	        }
	        
	        else if (task.advance(1314411431))
	        {
	        	
      	        if (task.isFinished((byte) 0)) 
      	        {
	              finish(Task.takeResult(task, 1918329178),(byte) 0);
	              this.children.clear();
	              return true;
	            }
	            
      	         if (task.next(-611399163) != null)
	                this.children.add(task.next(645891238));
	              this.result = task.result;
	              this.children.remove(i);
	              i--;

	        }
	      }
	      if (this.children.isEmpty()) return true;
	      else 
	    	  return false;
	    }
}
