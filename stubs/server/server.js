// Stand-in for the kiosk server at Constants.SOCKET_URL and its MobileAppService.php backend,
// listening on 127.0.0.1 only. It commands no real devices.
//
// Socket side: logs storeClientInfo and emits to every connected client the events that its
// operator types on standard input, one a line: EventName {"json": "payload"}
// Backend side: POST /MobileAppService.php?Service=Login signs in the users of users.json and
// refuses every licence key; RegisterDevice, SyncApps, SyncDeviceToken and SyncLocation keep what
// they are sent. Every answer is {status, message, data}.
const http = require('http');
const fs = require('fs');
const path = require('path');
const readline = require('readline');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || 3000);
const users = JSON.parse(fs.readFileSync(process.env.USERS_FILE || path.join(__dirname, 'users.json'), 'utf8'));
const kept = { RegisterDevice: [], SyncApps: [], SyncDeviceToken: [], SyncLocation: [] };

function answer(res, status, message, data) {
  res.writeHead(200, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify({ status, message, data }));
}

function login(body) {
  if (body.license_key !== undefined) return null;
  return users.find(u => (body.email !== undefined && u.email === body.email && u.password === body.password)
    || (body.qr_code !== undefined && u.qr_code === body.qr_code)) || null;
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const service = url.searchParams.get('Service');
  if (req.method !== 'POST' || url.pathname !== '/MobileAppService.php') {
    res.writeHead(404).end();
    return;
  }
  let raw = '';
  req.on('data', chunk => { raw += chunk; });
  req.on('end', () => {
    let body;
    try {
      body = JSON.parse(raw || '{}');
    } catch (e) {
      answer(res, 'failed', 'malformed JSON', null);
      return;
    }
    if (service === 'Login') {
      const user = login(body);
      console.log(`Login ${user ? 'accepted' : 'refused'}`);
      if (user) answer(res, 'success', 'signed in', { user_id: user.user_id });
      else answer(res, 'failed', body.license_key !== undefined ? 'licence key refused' : 'wrong credentials', null);
    } else if (kept[service]) {
      kept[service].push(body);
      console.log(`${service} ${JSON.stringify(body)}`);
      answer(res, 'success', `${service} kept`, { count: kept[service].length });
    } else {
      answer(res, 'failed', `unknown service ${service}`, null);
    }
  });
});

const io = new Server(server, { allowEIO3: true });
io.on('connection', socket => {
  console.log(`client connected ${socket.id}`);
  socket.on('storeClientInfo', (userId, deviceId) => {
    console.log(`storeClientInfo user=${userId} device=${deviceId}`);
  });
});

readline.createInterface({ input: process.stdin }).on('line', line => {
  const match = line.trim().match(/^(\w+)\s*(.*)$/);
  if (!match) return;
  try {
    const payload = match[2] ? JSON.parse(match[2]) : undefined;
    io.emit(match[1], payload);
    console.log(`emitted ${match[1]} to ${io.engine.clientsCount} client(s)`);
  } catch (e) {
    console.log(`not JSON: ${match[2]}`);
  }
});

server.listen(port, '127.0.0.1', () => console.log(`kiosk stub listening on http://127.0.0.1:${port}/`));
