// Stand-in for the game's ranking server (local HTTP on 127.0.0.1): takes RankingApi's form POSTs to /gochick.php, keeps the best level per player, answers queries best first.
package com.beldara.gochicken.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST /gochick.php, application/x-www-form-urlencoded (UTF-8):
 * <ul>
 * <li>request=insert&amp;type=&amp;id=&amp;name=&amp;ime=&amp;level= : stores the record, keeping the best level
 * per (type, id) (per (type, ime) when id is "null" or empty, i.e. anonymous players); the name is
 * updated. Answers 200 with an empty body (RankingApi only checks the status).</li>
 * <li>request=query&amp;type=&amp;count=&amp;id= : answers 200 with a JSON array
 * [{"name":..,"level":..},...], best level first, at most count entries. type 0 = every record (the
 * global list); type 1/2 = that type's records, restricted to the ids listed in id (comma
 * separated) when id is not empty.</li>
 * </ul>
 * Anything else answers 400 (bad request), 404 (other path) or 405 (not POST).
 */
public class RankingServerStub extends FormServerStub {
    public static final String PATH = "/gochick.php";

    private static final class Record {
        final int type;
        final String id;
        String name;
        String ime;
        int level;
        final long order;

        Record(int type, String id, long order) {
            this.type = type;
            this.id = id;
            this.order = order;
        }
    }

    private final Map<String, Record> records = new LinkedHashMap<String, Record>();
    private long insertCount;

    /** A server on an ephemeral port. */
    public RankingServerStub() {
        this(0);
    }

    public RankingServerStub(int port) {
        super(PATH, port);
    }

    @Override
    protected void answer(HttpExchange exchange, Map<String, String> params) throws IOException {
        String request = params.get("request");
        if ("insert".equals(request)) {
            Integer type = toInt(params.get("type"));
            Integer level = toInt(params.get("level"));
            if (type == null || level == null) {
                reply(exchange, 400, null);
                return;
            }
            insert(type, params.get("id"), params.get("name"), params.get("ime"), level);
            reply(exchange, 200, null);
        } else if ("query".equals(request)) {
            Integer type = toInt(params.get("type"));
            Integer count = toInt(params.get("count"));
            if (type == null) {
                reply(exchange, 400, null);
                return;
            }
            reply(exchange, 200, query(type, count == null ? 100 : count, params.get("id")));
        } else {
            reply(exchange, 400, null);
        }
    }

    private synchronized void insert(int type, String id, String name, String ime, int level) {
        boolean anonymous = id == null || id.isEmpty() || "null".equals(id);
        String key = type + "\u0000" + (anonymous ? "ime:" + ime : "id:" + id);
        Record record = records.get(key);
        if (record == null) {
            record = new Record(type, id, insertCount++);
            record.level = level;
            records.put(key, record);
        } else if (level > record.level) {
            record.level = level;
        }
        record.name = name;
        record.ime = ime;
    }

    private synchronized String query(int type, int count, String ids) {
        Set<String> wanted = null;
        if (type != 0 && ids != null && !ids.trim().isEmpty()) {
            wanted = new HashSet<String>();
            for (String id : Arrays.asList(ids.split(","))) {
                wanted.add(id.trim());
            }
        }
        List<Record> list = new ArrayList<Record>();
        for (Record record : records.values()) {
            if (type != 0 && record.type != type) {
                continue;
            }
            if (wanted != null && !wanted.contains(record.id)) {
                continue;
            }
            list.add(record);
        }
        list.sort((a, b) -> a.level != b.level ? Integer.compare(b.level, a.level) : Long.compare(a.order, b.order));
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < list.size() && i < count; i++) {
            Record record = list.get(i);
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"name\":").append(quote(record.name == null ? "" : record.name)).append(",\"level\":").append(record.level).append('}');
        }
        return json.append(']').toString();
    }

    private static Integer toInt(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Starts the server on the port given as the first argument (0 or none: ephemeral) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        serve(new RankingServerStub(port), "Ranking server");
    }
}
