// The app's Parse back end on this machine: the real parse-server (npm) on PostgreSQL, at
// http://127.0.0.1:1337/parse/ with the app id of src/main/res/values/strings.xml. No client key is
// set here, so the server takes the app's (or none). Started by start.sh.
'use strict';
const { ParseServer } = require('parse-server');

ParseServer.startApp({
  appId: 'europetv',
  masterKey: 'europetvMasterKey',
  databaseURI: 'postgres://parse:parse@127.0.0.1:55432/parse',
  port: 1337,
  host: '127.0.0.1',
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  allowClientClassCreation: true,
  logsFolder: process.env.STATE + '/logs',
}).catch((err) => {
  console.error('parse-server failed to start:', err);
  process.exit(1);
});
